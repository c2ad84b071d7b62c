package com.sybelix.news.youtube.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Format of one YouTube stream: its format id, file extension and height in pixels.
 */
public class Meta implements Parcelable {
    private int itag;
    private String ext;
    private int height;

    public Meta(int itag, String ext, int height) {
        this.itag = itag;
        this.ext = ext;
        this.height = height;
    }

    protected Meta(Parcel in) {
        itag = in.readInt();
        ext = in.readString();
        height = in.readInt();
    }

    public static final Creator<Meta> CREATOR = new Creator<Meta>() {
        @Override
        public Meta createFromParcel(Parcel in) {
            return new Meta(in);
        }

        @Override
        public Meta[] newArray(int size) {
            return new Meta[size];
        }
    };

    public String getExt() {
        return ext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itag);
        dest.writeString(ext);
        dest.writeInt(height);
    }
}
