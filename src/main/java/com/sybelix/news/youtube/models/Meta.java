/*
 * A Parcelable that holds one stream's file extension, so it can be written into a Parcel and read
 * back.
 */
package com.sybelix.news.youtube.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Format of one YouTube stream: its file extension.
 */
public class Meta implements Parcelable {
    private String ext;

    public Meta(String ext) {
        this.ext = ext;
    }

    /**
     * Reads the single string that writeToParcel writes; if fields are added, both methods must
     * keep the same order.
     */
    protected Meta(Parcel in) {
        ext = in.readString();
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
        dest.writeString(ext);
    }
}
