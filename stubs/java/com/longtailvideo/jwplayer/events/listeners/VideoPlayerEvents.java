/*
 * Stand-in for JW Player's player listeners (JW Player is not served by any registry).
 */
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.core.PlayerState;

public interface VideoPlayerEvents {
    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface OnPlayListener {
        void onPlay(PlayerState playerState);
    }

    interface OnPauseListener {
        void onPause(PlayerState playerState);
    }

    interface OnCompleteListener {
        void onComplete();
    }
}
