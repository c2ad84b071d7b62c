/*
 * Holds a video record with its playlists and carries it between Android components as a Parcel.
 * getVideoUrl leaves the choice of stream file to the first playlist.
 */
package com.sybelix.news.models.post;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JwApiVideo implements Parcelable {
    private String title;
    private String kind;
    private String description;

    private ArrayList<JwPlayList> playlists;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and rebuilds the playlists
     * through the JwPlayList creator.
     */
    protected JwApiVideo(Parcel in) {
        title = in.readString();
        kind = in.readString();
        description = in.readString();
        playlists = in.createTypedArrayList(JwPlayList.CREATOR);
    }

    public static final Creator<JwApiVideo> CREATOR = new Creator<JwApiVideo>() {
        @Override
        public JwApiVideo createFromParcel(Parcel in) {
            return new JwApiVideo(in);
        }

        @Override
        public JwApiVideo[] newArray(int size) {
            return new JwApiVideo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getKind() {
        return kind;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<JwPlayList> getPlaylists() {
        return playlists;
    }

    /**
     * Only the first playlist is consulted. An empty list gives null, and that playlist may itself
     * return null when it has no MP4 source.
     */
    public String getVideoUrl() {
        return playlists.size() > 0 ? playlists.get(0).getVideoUrl() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(kind);
        parcel.writeString(description);
        parcel.writeTypedList(playlists);
    }
}
