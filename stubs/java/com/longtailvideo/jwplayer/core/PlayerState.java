/*
 * Stand-in for JW Player's PlayerState (JW Player is not served by any registry).
 */
package com.longtailvideo.jwplayer.core;

public enum PlayerState {
    IDLE, BUFFERING, PLAYING, PAUSED, COMPLETE, ERROR
}
