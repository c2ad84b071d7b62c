/*
 * Ties the window's keep-screen-on flag to player events. Construction registers this object for
 * play, pause and complete callbacks; play sets the flag and the other two clear it. destroy
 * removes the three listeners, clears the flag and drops both references.
 */
package com.sybelix.news.helpers;

import android.view.Window;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

/**
 * Keeps the window's screen on while the player plays, and lets it turn off on pause or at the end.
 */
public class KeepScreenOnHandler implements VideoPlayerEvents.OnPlayListener,
        VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnCompleteListener {
    private JWPlayerView playerView;
    private Window window;

    public KeepScreenOnHandler(JWPlayerView playerView, Window window) {
        this.playerView = playerView;
        this.window = window;
        // Registration happens here, so a handler reacts to events as soon as it is built.
        playerView.addOnPlayListener(this);
        playerView.addOnPauseListener(this);
        playerView.addOnCompleteListener(this);
    }

    @Override
    public void onPlay(PlayerState playerState) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause(PlayerState playerState) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onComplete() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void destroy() {
        playerView.removeOnPlayListener(this);
        playerView.removeOnPauseListener(this);
        playerView.removeOnCompleteListener(this);
        // Clearing here covers a destroy during playback, when no pause or complete event has yet
        // cleared the flag.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerView = null;
        window = null;
    }
}
