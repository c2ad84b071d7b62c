/*
 * Stand-in for JW Player's AdRequestEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

public class AdRequestEvent {
    private final AdPosition adPosition;
    private final AdSource source;
    private final String offset;
    private final String tag;

    public AdRequestEvent(AdPosition adPosition, AdSource source, String offset, String tag) {
        this.adPosition = adPosition;
        this.source = source;
        this.offset = offset;
        this.tag = tag;
    }

    public String getOffset() {
        return offset;
    }
}
