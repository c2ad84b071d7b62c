/*
 * A Parcelable description of one source file of a playlist entry: its path, MIME type and an
 * optional width. The strings are written as they are, while the nullable Integer width goes
 * through a presence byte so that a null survives the round trip.
 */
package com.sybelix.news.models.post;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file of a JW playlist entry, with its MIME type and width.
 */
public class JwPlayListSource implements Parcelable {
    private String file;
    private String type;
    /**
     * Boxed so that a missing width stays null instead of becoming 0.
     */
    private Integer width;

    /**
     * A flag byte before width tells a null width (0) from a written one (1).
     */
    protected JwPlayListSource(Parcel in) {
        file = in.readString();
        type = in.readString();
        width = in.readByte() == 0 ? null : in.readInt();
    }

    public static final Creator<JwPlayListSource> CREATOR = new Creator<JwPlayListSource>() {
        @Override
        public JwPlayListSource createFromParcel(Parcel in) {
            return new JwPlayListSource(in);
        }

        @Override
        public JwPlayListSource[] newArray(int size) {
            return new JwPlayListSource[size];
        }
    };

    public String getFile() {
        return file;
    }

    public String getType() {
        return type;
    }

    public Integer getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file);
        dest.writeString(type);
        // Must mirror the read side: a single 0 byte for null, or a 1 byte followed by the int.
        if (width == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(width);
        }
    }
}
