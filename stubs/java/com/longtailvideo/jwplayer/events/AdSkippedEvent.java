/*
 * Stand-in for JW Player's AdSkippedEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;

public class AdSkippedEvent {
    private final AdSource source;
    private final String creativeType;
    private final String tag;

    public AdSkippedEvent(AdSource source, String creativeType, String tag) {
        this.source = source;
        this.creativeType = creativeType;
        this.tag = tag;
    }
}
