/*
 * Stand-in for JW Player's BufferChangeEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

public class BufferChangeEvent {
    private final int bufferPercent;
    private final long position;
    private final long duration;

    public BufferChangeEvent(int bufferPercent, long position, long duration) {
        this.bufferPercent = bufferPercent;
        this.position = position;
        this.duration = duration;
    }

    public int getBufferPercent() {
        return bufferPercent;
    }
}
