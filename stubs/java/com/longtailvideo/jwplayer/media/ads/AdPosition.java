/*
 * Stand-in for JW Player's AdPosition (JW Player is not served by any registry).
 */
package com.longtailvideo.jwplayer.media.ads;

public enum AdPosition {
    PRE, MID, POST
}
