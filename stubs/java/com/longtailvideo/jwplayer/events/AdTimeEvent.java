/*
 * Stand-in for JW Player's AdTimeEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;

public class AdTimeEvent {
    private final AdSource source;
    private final String creativeType;
    private final long duration;
    private final long position;
    private final int sequence;
    private final String tag;

    public AdTimeEvent(AdSource source, String creativeType, long duration, long position, int sequence, String tag) {
        this.source = source;
        this.creativeType = creativeType;
        this.duration = duration;
        this.position = position;
        this.sequence = sequence;
        this.tag = tag;
    }

    public int getSequence() {
        return sequence;
    }
}
