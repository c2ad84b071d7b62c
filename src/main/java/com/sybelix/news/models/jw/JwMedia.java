/*
 * Holds a JW Player media response as a list of playlists and turns the sources of the first
 * playlist into player items or an aspect ratio. Every query reads only playlist index 0. Each one
 * catches the IndexOutOfBoundsException that an empty playlist list raises and returns false,
 * null, an empty list or 1 in that case.
 */
package com.sybelix.news.models.jw;

import android.os.Parcel;
import android.os.Parcelable;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

public class JwMedia implements Parcelable {

    List<JwPlayList> playlist;

    public static String AUDIO_EXTENSIONS = "mp3 aac m4a f4a ogg oga";

    protected JwMedia(Parcel in) {
        playlist = in.createTypedArrayList(JwPlayList.CREATOR);
    }

    public List<JwPlayList> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<JwPlayList> playlist) {
        this.playlist = playlist;
    }

    public Boolean isPlayMultiplSourcePresent() {
        try {
            // Only the first playlist's sources are checked. The result is true as soon as one
            // source file is an HLS or DASH manifest.
            JwPlayList jwPlayList = playlist.get(0);
            List<JwSource> sources = jwPlayList.getSources();
            for (JwSource source : sources) {
                if (source.isMultipleSource()) {
                    return true;
                }
            }
        } catch (IndexOutOfBoundsException e) {

        }
        return false;
    }

    public PlaylistItem getMultipleSource() {
        PlaylistItem item = null;
        try {
            JwPlayList jwPlayList = playlist.get(0);
            List<JwSource> sources = jwPlayList.getSources();
            for (JwSource source : sources) {
                if (source.isMultipleSource()) {
                    String video = source.getFile();
                    // Builds an item from the first manifest source only and ignores later ones;
                    // the result is null when none is found.
                    item = new PlaylistItem.Builder().file(video).build();
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {

        }
        return item;
    }

    public List<PlaylistItem> getListOfVideoSources() {
        List<PlaylistItem> playlistItems = new ArrayList<>();
        try {
            JwPlayList jwPlayList = playlist.get(0);
            List<JwSource> sources = jwPlayList.getSources();
            for (JwSource source : sources) {
                // Video sources are kept in their listed order. isVideo tests the source's type
                // string, not its file name.
                if (source.isVideo()) {
                    String video = source.getFile();
                    PlaylistItem item = new PlaylistItem.Builder().file(video).build();
                    playlistItems.add(item);
                }
            }
        } catch (IndexOutOfBoundsException e) {

        }
        return playlistItems;
    }

    public float getAspectRatio() {
        try {
            JwPlayList jwPlayList = playlist.get(0);
            List<JwSource> sources = jwPlayList.getSources();
            for (JwSource source : sources) {
                if (source.isVideo()) {
                    // Both values are floats, so this is a float division: width 1280 and height
                    // 720 give about 1.78. The zero check skips sources without dimensions and
                    // moves on to the next video source.
                    if(source.getHeight() != 0  && source.getWidth() != 0)
                        return source.getWidth()/source.getHeight();
                }
            }
        } catch (IndexOutOfBoundsException e) {

        }

        // if no media found
        // set to default aspect ratio
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(playlist);
    }

    public static final Creator<JwMedia> CREATOR = new Creator<JwMedia>() {
        @Override
        public JwMedia createFromParcel(Parcel in) {
            return new JwMedia(in);
        }

        @Override
        public JwMedia[] newArray(int size) {
            return new JwMedia[size];
        }
    };
}
