package com.app.sportsocial.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A sport the user plays, which is an event's type.
 */
public class UserHobbyBean implements Parcelable, Serializable {
    private String id;
    private String tagName;

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<UserHobbyBean> CREATOR = new Creator<UserHobbyBean>() {
        @Override
        public UserHobbyBean createFromParcel(Parcel source) {
            return (UserHobbyBean) source.readSerializable();
        }

        @Override
        public UserHobbyBean[] newArray(int size) {
            return new UserHobbyBean[size];
        }
    };
}
