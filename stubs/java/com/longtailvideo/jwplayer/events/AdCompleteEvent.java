/*
 * Stand-in for JW Player's AdCompleteEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;

public class AdCompleteEvent {
    private final AdSource source;
    private final String creativeType;
    private final String tag;

    public AdCompleteEvent(AdSource source, String creativeType, String tag) {
        this.source = source;
        this.creativeType = creativeType;
        this.tag = tag;
    }

    public String getCreativeType() {
        return creativeType;
    }
}
