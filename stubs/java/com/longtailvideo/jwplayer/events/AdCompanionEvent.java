/*
 * Stand-in for JW Player's AdCompanionEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdCompanion;
import java.util.List;

public class AdCompanionEvent {
    private final String tag;
    private final List<AdCompanion> companions;

    public AdCompanionEvent(String tag, List<AdCompanion> companions) {
        this.tag = tag;
        this.companions = companions;
    }

    public List<AdCompanion> getCompanions() {
        return companions;
    }
}
