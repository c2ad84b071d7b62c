/*
 * Stand-in for JW Player's MediaType (JW Player is not served by any registry).
 */
package com.longtailvideo.jwplayer.media.playlists;

public enum MediaType {
    MP4, WEBM, HLS, DASH, MP3
}
