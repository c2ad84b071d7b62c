/*
 * Stand-in for JW Player's MediaFile (JW Player is not served by any registry): the media file of
 * an ad, read from JSON (file, type).
 */
package com.longtailvideo.jwplayer.media.playlists;

import org.json.JSONObject;

public class MediaFile {
    private final String file;
    private final String type;

    private MediaFile(String file, String type) {
        this.file = file;
        this.type = type;
    }

    /**
     * Null for a missing object.
     */
    public static MediaFile fromJson(JSONObject json) {
        return json == null ? null : new MediaFile(json.optString("file", null), json.optString("type", null));
    }
}
