/*
 * Stand-in for JW Player's AdScheduleEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.VMAPAdBreak;
import java.util.List;

public class AdScheduleEvent {
    private final AdSource source;
    private final List<VMAPAdBreak> adBreaks;
    private final String tag;

    public AdScheduleEvent(AdSource source, List<VMAPAdBreak> adBreaks, String tag) {
        this.source = source;
        this.adBreaks = adBreaks;
        this.tag = tag;
    }
}
