/*
 * Stand-in for JW Player's ControlsEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

public class ControlsEvent {
    private final boolean controls;

    public ControlsEvent(boolean controls) {
        this.controls = controls;
    }

    public boolean isControls() {
        return controls;
    }
}
