/*
 * Stand-in for JW Player's JWPlayerView. JW Player is not served by any registry and is a
 * renderer, so this view only records what it is asked to play and in which state it is, and
 * tells its listeners of play, pause and fullscreen changes. Nothing is rendered, so no video
 * ever ends: complete listeners are kept but never called.
 */
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks a playlist, a PlayerState and a fullscreen flag; load stops and copies the items, play
 * reaches PLAYING only with something loaded, pause and onPause go to PAUSED, stop and onDestroy
 * end in IDLE, and each listener list is copied before it is notified.
 */
public class JWPlayerView extends FrameLayout {
    private final List<VideoPlayerEvents.OnFullscreenListener> fullscreenListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnPlayListener> playListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnPauseListener> pauseListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnCompleteListener> completeListeners = new ArrayList<>();
    private List<PlaylistItem> playlist = new ArrayList<>();
    private PlayerState state = PlayerState.IDLE;
    private boolean fullscreen;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF202020);
    }

    public void addOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener listener) {
        fullscreenListeners.add(listener);
    }

    public void removeOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener listener) {
        fullscreenListeners.remove(listener);
    }

    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener listener) {
        playListeners.add(listener);
    }

    public void removeOnPlayListener(VideoPlayerEvents.OnPlayListener listener) {
        playListeners.remove(listener);
    }

    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener listener) {
        pauseListeners.add(listener);
    }

    public void removeOnPauseListener(VideoPlayerEvents.OnPauseListener listener) {
        pauseListeners.remove(listener);
    }

    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener listener) {
        completeListeners.add(listener);
    }

    public void removeOnCompleteListener(VideoPlayerEvents.OnCompleteListener listener) {
        completeListeners.remove(listener);
    }

    public void load(PlaylistItem item) {
        load(Collections.singletonList(item));
    }

    public void load(List<PlaylistItem> items) {
        stop();
        playlist = new ArrayList<>(items);
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public void play() {
        play(true);
    }

    /**
     * With nothing loaded there is nothing to play.
     */
    public void play(boolean state) {
        if (!state) {
            pause();
        } else if (!playlist.isEmpty() && this.state != PlayerState.PLAYING) {
            this.state = PlayerState.PLAYING;
            for (VideoPlayerEvents.OnPlayListener listener : new ArrayList<>(playListeners)) {
                listener.onPlay(PlayerState.PLAYING);
            }
        }
    }

    private void pause() {
        if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
            state = PlayerState.PAUSED;
            for (VideoPlayerEvents.OnPauseListener listener : new ArrayList<>(pauseListeners)) {
                listener.onPause(PlayerState.PAUSED);
            }
        }
    }

    public void stop() {
        pause();
        state = PlayerState.IDLE;
    }

    public void setFullscreen(boolean fullscreen, boolean rotate) {
        if (this.fullscreen != fullscreen) {
            this.fullscreen = fullscreen;
            for (VideoPlayerEvents.OnFullscreenListener listener : new ArrayList<>(fullscreenListeners)) {
                listener.onFullscreen(fullscreen);
            }
        }
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    /**
     * No controls are drawn, so the argument is ignored.
     */
    public void setControls(boolean controls) {
    }

    public void onResume() {
    }

    public void onPause() {
        pause();
    }

    public void onDestroy() {
        stop();
        playlist = new ArrayList<>();
    }
}
