package me.iwf.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the photo picker library's picked photo: a local image file.
 */
public class Photo implements Parcelable {
    private String path;

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            Photo photo = new Photo();
            photo.path = source.readString();
            return photo;
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
