/*
 * Tests the video panel of TabActivity. Posts are looked up by id in the category feeds
 * DataManager holds and passed to onClickMedia, and the JWPlayerView playlist and panel views are
 * then checked. play serves both for posts that load and for posts that fail. Other tests cover
 * the media tab, the order of sources for each kind of video, dropping a load that is overtaken,
 * and the panel's mini, full and closed states.
 */
package com.sybelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
import com.longtailvideo.jwplayer.media.playlists.MediaType;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.fragments.DetailsWebFragment;
import com.sybelix.news.fragments.FeedFragment;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.models.feed.Feed;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.views.DraggableRelativeLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VideoPanelTest extends AppTestCase {

    /**
     * Searches the category feeds in order and returns the first post with that id. An unknown id
     * fails the test with the id as its message.
     */
    private static Post post(String id) {
        for (Feed feed : DataManager.get().getFeedHolder().getCategoryFeeds()) {
            for (Post post : feed.getPostsList()) {
                if (post.getID().equals(id)) return post;
            }
        }
        throw new AssertionError(id);
    }

    private static List<PlaylistItem> play(TabActivity tab, String id) {
        JWPlayerView player = tab.findViewById(R.id.jwplayer);
        List<PlaylistItem> before = player.getPlaylist();
        tab.onClickMedia(post(id));
        // The playlist is compared by reference, so a new list object counts as loaded even if it
        // holds the same items. Any toast shown earlier in the test also ends the wait at once.
        waitFor(() -> player.getPlaylist() != before || ShadowToast.getLatestToast() != null);
        return player.getPlaylist();
    }

    @Test
    public void mediaTabListsCategoriesWhoseCardsPlayAndSeeAllOpensTheFeed() {
        TabActivity tab = launch();
        ((TabLayout) tab.findViewById(R.id.tabs)).getTabAt(2).select();
        waitFor(() -> true);
        RecyclerView rows = tab.findViewById(R.id.categories_container);
        // Row 0 of categories_container is the Funny category, and its nested cards list holds its
        // posts.
        View funny = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Funny", ((TextView) funny.findViewById(R.id.media_category_name)).getText().toString());
        RecyclerView cards = funny.findViewById(R.id.category_posts_container);
        click(cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vh_media_container));
        JWPlayerView player = tab.findViewById(R.id.jwplayer);
        waitFor(() -> !player.getPlaylist().isEmpty());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.main_video_panel_container).getVisibility());
        // Back closes the panel that the card opened before see_all is tapped.
        tab.onBackPressed();
        click(funny.findViewById(R.id.see_all));
        waitFor(() -> DataManager.get().getFeedHolder().getCategoryStories() != null);
        assertTrue(top(tab) instanceof FeedFragment);
        Feed category = DataManager.get().getFeedHolder().getCategoryStories();
        for (Post post : category.getPostsList()) {
            // Every post in the Funny feed has an id starting with lol-.
            assertTrue(post.getID().startsWith("lol-"));
        }
        // 50 a page: scrolling to the end loads the second.
        RecyclerView list = top(tab).getView().findViewById(R.id.feed_recycler_view);
        list.scrollToPosition(category.getPostsList().size());
        // 55 means the second page added 5 posts to the first 50.
        waitFor(() -> category.getPostsList().size() == 55);
        assertEquals(2, category.getMeta().getPagination().getPage());
    }

    @Test
    public void youTubeSourcesLoadHdMediumLowInThatOrder() {
        TabActivity tab = launch();
        // A YouTube post gives one playlist item with three sources, best first: hd, medium, then
        // low, which is WebM and typed as such.
        List<MediaSource> sources = play(tab, "lol-2").get(0).getSources();
        assertEquals(3, sources.size());
        assertTrue(sources.get(0).getFile().endsWith("yt-lol-2-hd.mp4"));
        assertTrue(sources.get(1).getFile().endsWith("yt-lol-2-medium.mp4"));
        assertTrue(sources.get(2).getFile().endsWith("yt-lol-2-low.webm"));
        assertEquals(MediaType.WEBM, sources.get(2).getType());
        // The screen stays on while the video plays.
        assertTrue((tab.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void jwVideoLoadsItsVideoSourcesOrItsManifestAlone() {
        TabActivity tab = launch();
        // A JW video gives one item per video source, here 2, the first being the 720 file. A live
        // post gives only its m3u8 manifest.
        List<PlaylistItem> items = play(tab, "lol-1");
        assertEquals(2, items.size());
        assertTrue(items.get(0).getFile().endsWith("lol-1-720.mp4"));
        items = play(tab, "lol-live");
        assertEquals(1, items.size());
        assertTrue(items.get(0).getFile().endsWith("live.m3u8"));
    }

    @Test
    public void facebookVideoLoadsItsMp4AndAnUnknownVideoShowsTheError() {
        TabActivity tab = launch();
        // The Facebook post blog-6 gives one MP4 source on 127.0.0.1.
        MediaSource source = play(tab, "blog-6").get(0).getSources().get(0);
        assertEquals("http://127.0.0.1/storage/blog-6.mp4", source.getFile());
        assertEquals(MediaType.MP4, source.getType());
        // lol-gone has no loadable video, so play returns once the error toast appears.
        play(tab, "lol-gone");
        assertEquals(tab.getString(R.string.act_video_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewPostDropsTheSourcesStillLoadingForThePreviousOne() {
        TabActivity tab = launch();
        // The two clicks come with no wait between them, so the first load is still running when
        // the second starts. After one second only blog-6's source may be in the player.
        tab.onClickMedia(post("lol-1"));
        tab.onClickMedia(post("blog-6"));
        // A fixed second of wall time, so a late result for lol-1 would have had time to arrive.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        List<PlaylistItem> items = ((JWPlayerView) tab.findViewById(R.id.jwplayer)).getPlaylist();
        assertEquals("http://127.0.0.1/storage/blog-6.mp4", items.get(0).getSources().get(0).getFile());
    }

    @Test
    public void theMiniPlayerKeepsItsSizeOnRotationAndMaximizesToTheFullSize() {
        TabActivity tab = launch();
        play(tab, "lol-1");
        waitFor(() -> true);
        JWPlayerView player = tab.findViewById(R.id.jwplayer);
        // Full height is read before minimizing. After the rotation the mini height must still
        // hold, and onPanelClick brings back the full height.
        int full = player.getLayoutParams().height;
        click(tab.findViewById(R.id.small_video_btn));
        int mini = player.getLayoutParams().height;
        Configuration landscape = new Configuration(tab.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // onConfigurationChanged is called directly with a landscape copy of the current
        // configuration instead of rotating the device.
        tab.onConfigurationChanged(landscape);
        waitFor(() -> true);
        assertEquals(mini, player.getLayoutParams().height);
        ((DraggableRelativeLayout) tab.findViewById(R.id.main_video_panel_container)).getCallback().onPanelClick();
        assertEquals(full, player.getLayoutParams().height);
    }

    @Test
    public void panelMinimizesMaximizesReadsMoreAndCloses() {
        TabActivity tab = launch();
        play(tab, "lol-1");
        DraggableRelativeLayout panel = tab.findViewById(R.id.main_video_panel_container);
        click(tab.findViewById(R.id.small_video_btn));
        // Once minimized, the panel can be dragged and the tabs are visible again.
        assertTrue(panel.isMovable());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tabs).getVisibility());
        panel.getCallback().onPanelClick();
        assertFalse(panel.isMovable());
        click(tab.findViewById(R.id.close_btn));
        assertEquals(View.GONE, panel.getVisibility());
        // Each play reopens the panel before the next way of leaving it: back hides it, and
        // read_more minimizes it and opens the article.
        play(tab, "lol-1");
        tab.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        play(tab, "lol-1");
        click(tab.findViewById(R.id.read_more));
        assertTrue(panel.isMovable());
        assertTrue(top(tab) instanceof DetailsWebFragment);
        // Dragged off the side.
        panel.getCallback().onHidePanelFully();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
