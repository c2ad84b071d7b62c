/*
 * Groups stream files into low, medium and HD buckets, each a SparseArray keyed by int. Callers
 * fill the buckets through the getters, which return the live arrays rather than copies. getUrl
 * and getMeta then read the first entry of the chosen bucket. checkVideo reports whether any
 * bucket holds anything, so it can be called before asking for a URL.
 */
package com.sybelix.news.youtube.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class Video implements Parcelable {

    public enum Quality {
        Medium, HD, Low
    }

    /**
     * Each getter below returns this same array object, so entries a caller puts into it are what
     * getUrl and getMeta later see.
     */
    private SparseArray<YtFile> lowQuality = new SparseArray<>();
    private SparseArray<YtFile> mediumQuality = new SparseArray<>();
    private SparseArray<YtFile> hdQuality = new SparseArray<>();

    public Video() {
    }

    protected Video(Parcel in) {

    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    public SparseArray<YtFile> getMediumQuality() {
        return mediumQuality;
    }

    public SparseArray<YtFile> getHdQuality() {
        return hdQuality;
    }

    public SparseArray<YtFile> getLowQuality() {
        return lowQuality;
    }

    /**
     * Index 0 of a SparseArray is the entry with the smallest key, so for keys 5 and 3 this
     * returns the URL stored under 3. If keyAt throws IndexOutOfBoundsException in any branch, the
     * outer catch turns that into null.
     */
    public String getUrl(Quality quality) {
        String url = null;
        try {
            switch (quality) {
                case HD:
                    // Falls back to medium quality when no HD entry is present
                    try {
                        url = hdQuality.get(hdQuality.keyAt(0)).getUrl();
                    } catch (NullPointerException e) {
                        url = mediumQuality.get(mediumQuality.keyAt(0)).getUrl();
                    }
                    break;
                case Medium:
                    url = mediumQuality.get(mediumQuality.keyAt(0)).getUrl();
                    break;
                case Low:
                    url = lowQuality.get(lowQuality.keyAt(0)).getUrl();
                    break;
                default:
                    url = mediumQuality.get(mediumQuality.keyAt(0)).getUrl();
                    break;
            }
        } catch (IndexOutOfBoundsException e) {
            url = null;
        }
        return url;
    }

    /**
     * Uses the same smallest-key lookup as getUrl but has no fallback from HD to medium. A missing
     * HD entry therefore does not yield medium data.
     */
    public Meta getMeta(Quality quality) {
        Meta meta = null;
        try {
            switch (quality) {
                case HD:
                    meta = hdQuality.get(hdQuality.keyAt(0)).getMeta();
                    break;
                case Medium:
                    meta = mediumQuality.get(mediumQuality.keyAt(0)).getMeta();
                    break;
                case Low:
                    meta = lowQuality.get(lowQuality.keyAt(0)).getMeta();
                    break;
                default:
                    meta = mediumQuality.get(lowQuality.keyAt(0)).getMeta();
                    break;
            }
        } catch (IndexOutOfBoundsException e) {
            meta = null;
        }
        return meta;
    }

    /**
     * True when at least one of the three buckets has an entry, and false only when all three are
     * empty.
     */
    public boolean checkVideo() {
        if (mediumQuality.size() == 0 && hdQuality.size() == 0 && lowQuality.size() == 0) {
            return false;
        } else {
            return true;
        }
    }
}
