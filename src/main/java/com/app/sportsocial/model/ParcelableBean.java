/*
 * Base for beans sent between pages. It puts the whole object into a Parcel through Java
 * serialization, and SerialCreator reads it back. Each subclass declares its own public static
 * CREATOR built with its class, and every field it holds must itself be serializable.
 */
package com.app.sportsocial.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * A bean that travels in a Parcel as its serialized form.
 */
public abstract class ParcelableBean implements Parcelable, Serializable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * The CREATOR of a ParcelableBean of type.
     */
    public static class SerialCreator<T> implements Creator<T> {
        private final Class<T> type;

        public SerialCreator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel source) {
            // A parcel holding an object of another class throws ClassCastException here.
            return type.cast(source.readSerializable());
        }

        @Override
        @SuppressWarnings("unchecked")
        public T[] newArray(int size) {
            return (T[]) Array.newInstance(type, size);
        }
    }
}
