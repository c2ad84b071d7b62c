/*
 * A Parcelable holding one int page number, written and read as a single int.
 */
package com.sybelix.news.models.feed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page number of a feed page.
 */
public class Pagination implements Parcelable {
    private int page;

    protected Pagination(Parcel in) {
        // Reads the one int that writeToParcel writes. If fields are added, both sides must keep
        // the same order.
        page = in.readInt();
    }

    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };

    /**
     * Being an int, the page is 0 when it was never assigned.
     */
    public int getPage() {
        return page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
    }
}
