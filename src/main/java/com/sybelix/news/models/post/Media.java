package com.sybelix.news.models.post;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media file of a Facebook video post; its path is relative to the api host.
 */
public class Media implements Parcelable {
    private String path;

    protected Media(Parcel in) {
        path = in.readString();
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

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
}
