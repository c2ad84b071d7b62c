/*
 * Stand-in for JW Player's RelatedOpenEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import java.util.List;

public class RelatedOpenEvent {
    private final String method;
    private final String relatedFile;
    private final List<PlaylistItem> items;

    public RelatedOpenEvent(String method, String relatedFile, List<PlaylistItem> items) {
        this.method = method;
        this.relatedFile = relatedFile;
        this.items = items;
    }
}
