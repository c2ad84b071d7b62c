/*
 * Stand-in for JW Player's MediaSource (JW Player is not served by any registry): one file of a
 * playlist item and its type.
 */
package com.longtailvideo.jwplayer.media.playlists;

public class MediaSource {
    private String file;
    private MediaType type;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType type) {
        this.type = type;
    }
}
