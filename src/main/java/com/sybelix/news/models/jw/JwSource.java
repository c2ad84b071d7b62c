/*
 * Describes one media file of a playlist entry with its type, URL, label and pixel size. It
 * classifies the file as a streaming manifest or a video by plain substring tests.
 */
package com.sybelix.news.models.jw;

import android.os.Parcel;
import android.os.Parcelable;

public class JwSource implements Parcelable {
    private float width;
    private float height;
    private String type;
    private String file;
    private String label;

    protected JwSource(Parcel in) {
        // Field order must match writeToParcel: type, file, label, height, then width.
        type = in.readString();
        file = in.readString();
        label = in.readString();
        height = in.readFloat();
        width = in.readFloat();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getHeight(){
        return height;
    }

    public float getWidth(){
        return width;
    }

    public Boolean isMultipleSource() {
        if (file == null || file.equals("")) {
            return false;
        }
        // A file name containing .m3u8 (HLS) or .mpd (DASH) anywhere counts, for example a URL
        // with a query string after the extension.
        if (file.indexOf(".m3u8") != -1 || file.indexOf(".mpd") != -1) {
            return true;
        }
        return false;
    }

    public Boolean isVideo() {
        if (type == null || type.equals("")) {
            return false;
        }
        // This is a substring test on type, so "video/mp4" is true and an audio type is false.
        if (type.indexOf("video") != -1) {
            return true;
        }
        return false;
    }

    public float getApectRation(){
        // There is no zero check here; a zero height gives Infinity or NaN from float division,
        // not an exception.
        return width/height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(file);
        dest.writeString(label);
        dest.writeFloat(height);
        dest.writeFloat(width);
    }

    public static final Creator<JwSource> CREATOR = new Creator<JwSource>() {
        @Override
        public JwSource createFromParcel(Parcel in) {
            return new JwSource(in);
        }

        @Override
        public JwSource[] newArray(int size) {
            return new JwSource[size];
        }
    };
}
