/*
 * Stand-in for JW Player's AdClickEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;

public class AdClickEvent {
    private final String tag;
    private final AdSource source;
    private final String creativeType;

    public AdClickEvent(String tag, AdSource source, String creativeType) {
        this.tag = tag;
        this.source = source;
        this.creativeType = creativeType;
    }

    public String getTag() {
        return tag;
    }
}
