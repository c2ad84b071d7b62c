/*
 * Pairs one stream URL with its Meta and carries both through a Parcel, so a file can be passed
 * between Android components. writeToParcel and the private constructor must keep the same field
 * order.
 */
package com.sybelix.news.youtube.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class YtFile implements Parcelable {

    private Meta meta;
    /**
     * Starts as an empty string, but the public constructor overwrites it with whatever is passed
     * in, including null.
     */
    private String url = "";
    private SparseArray<String> mVideoLinks;

    /**
     * Reads url first and meta second, the order writeToParcel writes them. Changing the order on
     * only one side would misread the parcel.
     */
    private YtFile(Parcel in) {
        url = in.readString();
        meta = in.readParcelable(Meta.class.getClassLoader());
    }

    public YtFile(Meta meta, String url) {
        this.meta = meta;
        this.url = url;
    }

    public static final Creator<YtFile> CREATOR = new Creator<YtFile>() {
        @Override
        public YtFile createFromParcel(Parcel in) {
            return new YtFile(in);
        }

        @Override
        public YtFile[] newArray(int size) {
            return new YtFile[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public Meta getMeta() {
        return meta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(meta, flags);
    }

}
