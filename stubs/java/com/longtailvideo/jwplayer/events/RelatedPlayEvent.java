/*
 * Stand-in for JW Player's RelatedPlayEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

public class RelatedPlayEvent {
    private final PlaylistItem item;
    private final boolean automatic;

    public RelatedPlayEvent(PlaylistItem item, boolean automatic) {
        this.item = item;
        this.automatic = automatic;
    }

    public boolean isAutomatic() {
        return automatic;
    }
}
