/*
 * Stand-in for JW Player's AdSource (JW Player is not served by any registry).
 */
package com.longtailvideo.jwplayer.media.ads;

public enum AdSource {
    VAST, IMA
}
