/*
 * Stand-in for JW Player's RelatedCloseEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

public class RelatedCloseEvent {
    private final String method;

    public RelatedCloseEvent(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
