/*
 * Parcelable holder for one JW playlist entry, carrying only its list of sources; JwMedia reads
 * the sources of the first entry.
 */
package com.sybelix.news.models.jw;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JwPlayList implements Parcelable {
    List<JwSource> sources;

    protected JwPlayList(Parcel in) {
        // Reads the same typed list that writeToParcel writes, and JwSource.CREATOR rebuilds each
        // entry.
        sources = in.createTypedArrayList(JwSource.CREATOR);
    }

    public List<JwSource> getSources() {
        return sources;
    }

    public void setSources(List<JwSource> sources) {
        this.sources = sources;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(sources);
    }

    public static final Creator<JwPlayList> CREATOR = new Creator<JwPlayList>() {
        @Override
        public JwPlayList createFromParcel(Parcel in) {
            return new JwPlayList(in);
        }

        @Override
        public JwPlayList[] newArray(int size) {
            return new JwPlayList[size];
        }
    };
}
