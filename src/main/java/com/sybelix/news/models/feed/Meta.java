/*
 * A Parcelable wrapper around one Pagination. The Parcel constructor and writeToParcel carry it as
 * a single nested parcelable, which may be null.
 */
package com.sybelix.news.models.feed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Meta of a feed page: where the page stands in the whole result.
 */
public class Meta implements Parcelable {
    private Pagination pagination;

    protected Meta(Parcel in) {
        // Pagination's class loader is passed so the nested object can be rebuilt when the parcel
        // is read.
        pagination = in.readParcelable(Pagination.class.getClassLoader());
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

    public Pagination getPagination() {
        return pagination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(pagination, flags);
    }
}
