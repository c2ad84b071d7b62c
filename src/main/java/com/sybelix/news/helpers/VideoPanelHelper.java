/*
 * Drives the video panel of a TabActivity around one JW Player view. showPost fills in the title
 * and description, then loads a video by the post's type: JW sources fetched through
 * NetworkClient, a direct MP4 link, or YouTube stream URLs extracted on an io thread. Each
 * successful path sizes the player through setVideoAspectRatio. The panel then switches between a
 * maximized state (black background, header and description attached, controls on, tab layout
 * hidden) and a movable mini player pinned bottom-right. Play, pause and complete events update
 * mPlayerState, which decides whether a toggle restarts playback, and the host activity forwards
 * its lifecycle, rotation and key events here.
 */
package com.sybelix.news.helpers;

import android.content.res.Configuration;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
import com.longtailvideo.jwplayer.media.playlists.MediaType;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.sybelix.news.R;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.fragments.DetailsWebFragment;
import com.sybelix.news.models.jw.JwMedia;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.network.NetworkClient;
import com.sybelix.news.utils.Util;
import com.sybelix.news.views.DraggableRelativeLayout;
import com.sybelix.news.youtube.YouTubeUriExtractor;
import com.sybelix.news.youtube.models.Meta;
import com.sybelix.news.youtube.models.Video;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoPanelHelper implements VideoPlayerEvents.OnFullscreenListener, VideoPlayerEvents.OnPlayListener,
        VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnCompleteListener, DraggableRelativeLayout.Callback {

    /**
     * The mini player's width and height are the full player's divided by this; a 1080 by 603
     * pixel player becomes 617 by 344.
     */
    private static final double SCALING_FACTOR = 1.75;

    @BindView(R.id.descr_container)
    RelativeLayout descContainer;
    @BindView(R.id.jwplayer)
    JWPlayerView mPlayerView;
    @BindView(R.id.small_video_btn)
    ImageButton minimizeBtn;
    @BindView(R.id.read_more)
    FloatingActionButton readMore;
    @BindView(R.id.main_video_panel_container)
    DraggableRelativeLayout mainVideoPanelContainer;
    @BindView(R.id.top_container)
    LinearLayout topContainer;
    @BindView(R.id.close_btn)
    ImageButton imgButton;
    @BindView(R.id.news_description)
    TextView description;
    @BindView(R.id.news_title)
    TextView newsTitle;
    Unbinder unbinder;
    /**
     * Last state reported by the play and pause listeners, IDLE after completion and null before
     * any event; any value other than PLAYING or BUFFERING makes a minimize or maximize call
     * play().
     */
    private PlayerState mPlayerState;
    /**
     * Full-size layout params captured on the first minimize from the maximized state and
     * reapplied by preparePanelToMaximize; while null, the size is recomputed from the screen.
     */
    private ViewGroup.LayoutParams mInitialLayoutParams;
    private Post mPost;
    TabActivity activity;
    KeepScreenOnHandler keepScreenOnHandler;
    /**
     * Observer of the current video-source request, kept so that showPost and onDestroy can
     * dispose it; once disposed, a late result for an earlier post is ignored.
     */
    DisposableSingleObserver disposableSingleObserver;

    /**
     * ButterKnife binds the annotated fields and click handlers to the activity's views, so the
     * activity's layout must already be set. The panel starts non-movable, which is the maximized
     * state, and this object registers as drag callback and as fullscreen, play, pause and
     * complete listener.
     */
    public VideoPanelHelper(TabActivity activity) {
        unbinder = ButterKnife.bind(this, activity);
        this.activity = activity;
        mainVideoPanelContainer.setMovable(false);
        mainVideoPanelContainer.setCallback(this);
        mPlayerView.addOnFullscreenListener(this);
        mPlayerView.addOnPlayListener(this);
        mPlayerView.addOnPauseListener(this);
        mPlayerView.addOnCompleteListener(this);
        keepScreenOnHandler = new KeepScreenOnHandler(mPlayerView, activity.getWindow());
        // Sizes the player for the current orientation before any post is shown; in landscape this
        // also enters fullscreen.
        setInitialLayoutParams();
    }

    @OnClick(R.id.close_btn)
    protected void closePanel() {
        hidePanel(true);
    }

    @OnClick(R.id.small_video_btn)
    protected void togglePanel() {
        toggleMovablePlayer();
    }

    @OnClick(R.id.read_more)
    protected void showDetailsPost(View view) {
        // The mini player stays on screen while the post opens; the button's context must
        // implement OnPanelListener, or the cast throws ClassCastException.
        minimizePanel();
        ((OnPanelListener) view.getContext()).onOpenPostDetail(mPost);
    }

    public boolean isPanelMovable() {
        // The field is null once onDestroy has unbound the views, which reads as not movable.
        return mainVideoPanelContainer != null ? mainVideoPanelContainer.isMovable() : false;
    }

    public boolean isPanelVisible() {
        return mainVideoPanelContainer != null && mainVideoPanelContainer.getVisibility() == View.VISIBLE;
    }

    public void showPost(Post post) {
        // Both buttons stay hidden until a source path calls setVideoAspectRatio, so an unknown
        // video type, an empty FB link or a request error leaves them hidden.
        minimizeBtn.setVisibility(View.INVISIBLE);
        readMore.setVisibility(View.INVISIBLE);
        if (mPlayerView != null) {
            showPanel();
            // Fullscreen is left first; for a non-null post, preparePanelToMaximize then sets it
            // again from the orientation.
            mPlayerView.setFullscreen(false, false);

            if (post != null) {
                preparePanelToMaximize();
                // The previous video is stopped, and its pending source request dropped, before
                // mPost is replaced.
                mPlayerView.stop();
                if (disposableSingleObserver != null)
                    disposableSingleObserver.dispose();
                mPost = post;
                newsTitle.setText(mPost.getMessageText());
                description.setText(mPost.getNewsTitle(false));
                description.setMovementMethod(new ScrollingMovementMethod());
                // Any other video type loads nothing, leaving the maximized panel with only the
                // text and a stopped player.
                switch (mPost.getVideoType()) {
                    case JW:
                        initJwVideo();
                        break;
                    case FB:
                        initFbVideo();
                        break;
                    case YOUTUBE:
                        initYouTubeVideo();
                        break;
                    default:
                        break;
                }
            } else {
                // A null post shows the panel with only an error toast; mPost and the player's
                // item stay as they were.
                showPostError();
            }
        }
    }

    /**
     * Asks NetworkClient for the JW sources of the post's video id. On success the player is sized
     * by the media's own aspect ratio and plays either the multiple-source item or the list of
     * sources; on error only a toast is shown.
     */
    private void initJwVideo() {
        disposableSingleObserver = new DisposableSingleObserver<JwMedia>() {
            @Override
            public void onSuccess(JwMedia jwMedia) {
                setVideoAspectRatio(jwMedia.getAspectRatio());
                if (jwMedia.isPlayMultiplSourcePresent()) {
                    mPlayerView.load(jwMedia.getMultipleSource());
                    mPlayerView.play(true);
                } else {
                    mPlayerView.load(jwMedia.getListOfVideoSources());
                    mPlayerView.play(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                showVideoError();
            }
        };
        NetworkClient.get(activity).getJwSourcesSingle(mPost.getVideoId(), disposableSingleObserver);
    }

    private void initYouTubeVideo() {
        YouTubeUriExtractor youTubeUriExtractor = new YouTubeUriExtractor(activity);
        Single<Post> youtubeUriExtractSingle = youTubeUriExtractor.getYoutubeUriExtractSingle(mPost);
        disposableSingleObserver = new DisposableSingleObserver<Post>() {
            @Override
            public void onSuccess(Post post) {
                // YouTube video is sized at 1.77, close to 16:9: a 1080 pixel wide screen gives a
                // 610 pixel tall player.
                setVideoAspectRatio(1.77f);
                Video ytVideo = post.getVideo();
                List<MediaSource> sourcesList = new ArrayList();
                // Sources are added HD, then medium, then low, skipping any quality that is empty
                // or whose source can't be built, so the playlist item offers them in that order.
                if (ytVideo.getHdQuality() != null && ytVideo.getHdQuality().size() > 0) {
                    MediaSource hdMediaSource = prepareVideoSourceByQuality(ytVideo, Video.Quality.HD);
                    if (hdMediaSource != null) {
                        sourcesList.add(hdMediaSource);
                    }
                }

                if (ytVideo.getMediumQuality() != null && ytVideo.getMediumQuality().size() > 0) {
                    MediaSource mediumMediaSource = prepareVideoSourceByQuality(ytVideo, Video.Quality.Medium);
                    if (mediumMediaSource != null) {
                        sourcesList.add(mediumMediaSource);
                    }
                }

                if (ytVideo.getLowQuality() != null && ytVideo.getLowQuality().size() > 0) {
                    MediaSource lowMediaSource = prepareVideoSourceByQuality(ytVideo, Video.Quality.Low);
                    if (lowMediaSource != null) {
                        sourcesList.add(lowMediaSource);
                    }
                }

                // With no usable quality nothing is loaded, the player stays stopped from
                // showPost, and only a toast is shown.
                if (sourcesList.size() > 0) {
                    PlaylistItem playlistItem = new PlaylistItem.Builder().sources(sourcesList).build();
                    mPlayerView.load(playlistItem);
                    mPlayerView.play(true);
                } else {
                    showVideoError();
                }

            }

            @Override
            public void onError(Throwable e) {
                showVideoError();
            }
        };
        // Extraction runs on the io scheduler and the observer runs on the main thread, where it
        // can touch the player view.
        youtubeUriExtractSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(disposableSingleObserver);

    }

    // Returns null when the url or meta of the given quality can't be read
    private MediaSource prepareVideoSourceByQuality(Video ytVideo, Video.Quality quality) {
        // Any exception from reading the quality's meta, url or extension drops that quality; a
        // null meta also ends in the catch.
        MediaSource mediaSource = null;
        try {
            mediaSource = new MediaSource();
            Meta meta = ytVideo.getMeta(quality);
            mediaSource.setFile(ytVideo.getUrl(quality));
            mediaSource.setType(getMediaTypeByExtension(meta.getExt()));
        } catch (Exception e) {
            mediaSource = null;
        }
        return mediaSource;
    }

    /**
     * A FB video plays its link as a single MP4 source after Util.fixUrl, at aspect ratio 1, so
     * the player is as tall as the screen is wide; a null or empty link only shows a toast.
     */
    private void initFbVideo() {
        String videoLink = mPost.getVideoLink();
        if (videoLink != null && !videoLink.equals("")) {
            setVideoAspectRatio(1f);
            List<MediaSource> list = new ArrayList();
            MediaSource source = new MediaSource();
            source.setFile(Util.fixUrl(mPost.getVideoLink()));
            source.setType(MediaType.MP4);
            list.add(source);
            PlaylistItem playlistItem = new PlaylistItem.Builder().sources(list).build();
            mPlayerView.load(playlistItem);
            mPlayerView.play(true);
        } else {
            showVideoError();
        }
    }

    private void showPostError() {
        Toast.makeText(activity, activity.getString(R.string.act_post_error), Toast.LENGTH_LONG).show();
    }

    private void showVideoError() {
        Toast.makeText(activity, activity.getString(R.string.act_video_error), Toast.LENGTH_LONG).show();
    }

    /**
     * Matching is exact and case-sensitive: only "webm" maps to WEBM, while null, "mp4" and any
     * other text, such as "WEBM" or "3gp", give MP4.
     */
    private MediaType getMediaTypeByExtension(String extension) {
        MediaType mediaType = MediaType.MP4;
        if (extension == null) {
            mediaType = MediaType.MP4;
        } else {
            switch (extension) {
                case "mp4":
                    mediaType = MediaType.MP4;
                    break;
                case "webm":
                    mediaType = MediaType.WEBM;
                    break;
            }
        }
        return mediaType;
    }

    /**
     * A non-movable container means the maximized state, so a tap on the minimize button or on the
     * panel flips between the two states.
     */
    private void toggleMovablePlayer() {
        if (!mainVideoPanelContainer.isMovable()) {
            minimizePanel();
        } else {
            maximizePanel();
        }
    }

    /**
     * Height is 9/16 of the width in portrait and of the height in landscape, with the integer
     * division done first: 1080 pixels gives 1080/16 = 67, times 9 = 603.
     */
    private void setInitialLayoutParams() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams playerViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    metrics.widthPixels / 16 * 9
            );
            playerViewParams.addRule(RelativeLayout.BELOW, R.id.top_container);
            mPlayerView.setLayoutParams(playerViewParams);
        } else {
            RelativeLayout.LayoutParams playerViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    metrics.heightPixels / 16 * 9
            );
            playerViewParams.addRule(RelativeLayout.BELOW, R.id.top_container);
            mPlayerView.setLayoutParams(playerViewParams);
            mPlayerView.setFullscreen(true, true);
        }
    }

    /**
     * Height is the screen width divided by the ratio, cast down to int; for example, 1080 / 1.5 =
     * 720. This is the only place that shows the minimize and read-more buttons.
     */
    private void setVideoAspectRatio(float aspectRation) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams playerViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (metrics.widthPixels / aspectRation)
        );
        playerViewParams.addRule(RelativeLayout.BELOW, R.id.top_container);
        mPlayerView.setLayoutParams(playerViewParams);
        minimizeBtn.setVisibility(View.VISIBLE);
        readMore.setVisibility(View.VISIBLE);
    }

    /**
     * Pins the given params to the container's bottom-right corner, inset by the container's right
     * and bottom margins, and returns the same object.
     */
    private RelativeLayout.LayoutParams getInitialMovablePlayerLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(
                0,
                0,
                mainVideoPanelContainer.getMarginRightPx(),
                mainVideoPanelContainer.getMarginBottomPx()
        );
        return layoutParams;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // When maximized, fullscreen follows the new orientation. When minimized, the mini player
        // is pinned again at its size instead.
        if (!mainVideoPanelContainer.isMovable()) {
            mPlayerView.setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, true);
        } else {
            minimizePanel();
        }
    }

    /**
     * The activity must forward its onResume and onPause so the player view resumes and pauses
     * with it.
     */
    public void onResume() {
        mPlayerView.onResume();
    }

    public void onPause() {
        mPlayerView.onPause();
    }

    /**
     * Releases in turn the drag callback, the screen-on handler, the pending source request, the
     * player's listeners and the player, then the view bindings and the activity. After this, any
     * method that uses the views without a null check would fail.
     */
    public void onDestroy() {
        if (mainVideoPanelContainer != null) {
            mainVideoPanelContainer.setCallback(null);
        }
        if (mainVideoPanelContainer != null) {
            mainVideoPanelContainer.setCallback(null);
        }
        if (keepScreenOnHandler != null) {
            keepScreenOnHandler.destroy();
            keepScreenOnHandler = null;
        }
        if (disposableSingleObserver != null) {
            disposableSingleObserver.dispose();
        }
        if (mPlayerView != null) {
            mPlayerView.removeOnFullscreenListener(this);
            mPlayerView.removeOnCompleteListener(this);
            mPlayerView.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        activity = null;
    }

    /**
     * The action bar is hidden while the player is fullscreen and shown again when it leaves
     * fullscreen.
     */
    @Override
    public void onFullscreen(boolean fullscreen) {
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            if (fullscreen) {
                ab.hide();
            } else {
                ab.show();
            }
        }
    }

    /**
     * Back only leaves fullscreen here; nothing is returned, so the caller still decides whether
     * back also acts as usual.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mPlayerView.getFullscreen()) {
            mPlayerView.setFullscreen(false, true);
        }
    }

    @Override
    public void onPlay(PlayerState playerState) {
        mPlayerState = playerState;
    }

    @Override
    public void onComplete() {
        // Completion counts as idle, so a later minimize or maximize calls play() again.
        mPlayerState = PlayerState.IDLE;
    }

    @Override
    public void onPause(PlayerState playerState) {
        mPlayerState = playerState;
    }

    private void showPanel() {
        mainVideoPanelContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The tab layout comes back unless a DetailsWebFragment fills the fragment container. Playback
     * always stops; with false, the container stays visible, as after the drag-hide callback.
     */
    public void hidePanel(boolean hideMainView) {
        if (activity != null && !(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DetailsWebFragment)) {
            activity.showTablayout();
        }
        mPlayerView.stop();
        if (hideMainView) {
            mainVideoPanelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Header and description are re-attached only when detached, because adding a view that
     * already has a parent throws. Fullscreen follows the current orientation, and the saved
     * full-size params are restored if a minimize captured them.
     */
    private void preparePanelToMaximize() {
        if (activity != null) {
            activity.hideTablayout();
        }
        mainVideoPanelContainer.setBackgroundColor(Color.BLACK);
        mainVideoPanelContainer.setMovable(false);
        if (topContainer.getParent() == null) {
            mainVideoPanelContainer.addView(topContainer);
        }
        if (descContainer.getParent() == null) {
            mainVideoPanelContainer.addView(descContainer);
        }
        mPlayerView.setControls(true);
        mPlayerView.setFullscreen(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, true);
        if (mInitialLayoutParams != null) {
            mPlayerView.setLayoutParams(mInitialLayoutParams);
        } else {
            setInitialLayoutParams();
        }
    }

    /**
     * Playback resumes unless the player is already playing or buffering.
     */
    private void maximizePanel() {
        preparePanelToMaximize();
        if (mPlayerState != PlayerState.PLAYING && mPlayerState != PlayerState.BUFFERING) {
            mPlayerView.play();
        }
    }

    private void minimizePanel() {
        // Already minimized (a rotation): the player keeps its mini size and the saved full-size
        // params stay.
        boolean minimized = mainVideoPanelContainer.isMovable();
        if (activity != null) {
            activity.showTablayout();
        }
        mainVideoPanelContainer.setBackgroundColor(Color.TRANSPARENT);
        mainVideoPanelContainer.setMovable(true);
        mainVideoPanelContainer.removeView(topContainer);
        mainVideoPanelContainer.removeView(descContainer);
        mPlayerView.setFullscreen(mPlayerView.getFullscreen(), false);
        mPlayerView.setControls(false);
        if (!minimized)
            mInitialLayoutParams = mPlayerView.getLayoutParams();

        // First minimize: a 1080 by 603 player becomes 617 by 344. A repeat call divides by 1, so
        // 617 by 344 stays.
        double scaling = minimized ? 1 : SCALING_FACTOR;
        int playerViewWidth = (int) (mPlayerView.getWidth() / scaling);
        int playerViewHeight = (int) (mPlayerView.getHeight() / scaling);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                playerViewWidth,
                playerViewHeight
        );
        layoutParams.removeRule(RelativeLayout.BELOW);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mPlayerView.setLayoutParams(getInitialMovablePlayerLayoutParams(layoutParams));
        // A minimize also starts playback when the player is neither playing nor buffering.
        if (mPlayerState != PlayerState.PLAYING && mPlayerState != PlayerState.BUFFERING) {
            mPlayerView.play();
        }
    }

    /**
     * Drag callbacks from the container: onPanelHide stops playback but keeps the container
     * visible, onHidePanelFully also hides it, and a click toggles the panel like the minimize
     * button.
     */
    @Override
    public void onPanelHide() {
        hidePanel(false);
    }

    @Override
    public void onHidePanelFully() {
        hidePanel(true);
    }

    @Override
    public void onPanelClick() {
        toggleMovablePlayer();
    }

    /**
     * Implemented by the context of the read-more button, which receives the current post to open
     * in detail.
     */
    public interface OnPanelListener {
        void onOpenPostDetail(Post post);
    }
}
