/*
 * Drives the launched app's feed screen under Robolectric against the stub server. The tests cover
 * card contents, paging of top and shared stories, taps into details, share and like, a rebuilt
 * view, a removed post, parsing of incomplete posts and pull to refresh. Most tests read the feed
 * from the DataManager singleton and compare it with the rows the RecyclerView binds.
 */
package com.sybelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.fragments.DetailsPhotoFragment;
import com.sybelix.news.fragments.DetailsWebFragment;
import com.sybelix.news.fragments.FeedFragment;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.holders.FooterViewHolder;
import com.sybelix.news.models.feed.Feed;
import com.sybelix.news.models.post.Post;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sybelix.news.network.params.FeedParams;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends AppTestCase {

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for rows that are not
     * laid out, then idles the main looper until the holder exists.
     */
    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void topStoryCardShowsThePostWithLetterTileThenLogo() {
        TabActivity tab = launch();
        RecyclerView list = tab.findViewById(R.id.feed_recycler_view);
        // Row 1 binds the post at index 1 of the top stories list, which is the one the date check
        // below reads again.
        android.view.View card = holderAt(list, 1).itemView;
        assertEquals("worldwire.example", ((TextView) card.findViewById(R.id.domain_name)).getText().toString());
        assertEquals("Top story 1: climate update", ((TextView) card.findViewById(R.id.news_title)).getText().toString());
        assertEquals("What the climate news 1 means for you", ((TextView) card.findViewById(R.id.news_description)).getText().toString());
        assertEquals("3 hours ago", ((TextView) card.findViewById(R.id.published_date)).getText().toString());
        // The API's times are UTC, wherever the device is.
        TimeZone zone = TimeZone.getDefault();
        // Five hours ahead of UTC: if API times were read in the device's zone, the relative text
        // would shift by five hours and stop matching.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        try {
            assertEquals("3 hours ago", DataManager.get().getFeedHolder().getTopStories().getPostsList().get(1).getRelativeToNowDate());
        } finally {
            // The default zone is process-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
        // worldwire.example has no logo in the storage, so its letter tile stays.
        ImageView tile = card.findViewById(R.id.domain_thumb);
        assertTrue(tile.getDrawable() instanceof TextDrawable);
        // Row 2's domain has a logo in the stub storage, so its letter tile is replaced once
        // Glide's load finishes.
        ImageView logo = holderAt(list, 2).itemView.findViewById(R.id.domain_thumb);
        waitFor(() -> logo.getDrawable() != null && !(logo.getDrawable() instanceof TextDrawable));
    }

    @Test
    public void everyPostIsDrawnBeforeTheFooter() {
        TabActivity tab = launch();
        RecyclerView list = tab.findViewById(R.id.feed_recycler_view);
        Feed top = DataManager.get().getFeedHolder().getTopStories();
        int last = top.getPostsList().size() - 1;
        // One row per post plus the progress footer at the end; for example, 25 posts give 26 rows
        // with the footer at position 25.
        assertEquals(last + 2, list.getAdapter().getItemCount());
        assertEquals(FooterViewHolder.FOOTER_PROGRESS, list.getAdapter().getItemViewType(last + 1));
        String lastTitle = top.getPostsList().get(last).getMessageText();
        android.view.View card = holderAt(list, last).itemView;
        assertEquals(lastTitle, ((TextView) card.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTopStoriesPage() {
        TabActivity tab = launch();
        RecyclerView list = tab.findViewById(R.id.feed_recycler_view);
        // Adds up the counts that the change events imply, so a wrong notify range shows up as a
        // mismatch.
        int[] rows = reportedCount(list.getAdapter());
        // Reaching row 25, the footer after a 25-post page, and nudging the scroll starts the load
        // of page 2.
        holderAt(list, 25);
        list.scrollBy(0, 10);
        waitFor(() -> DataManager.get().getFeedHolder().getTopStories().getPostsList().size() == 31);
        assertEquals(2, DataManager.get().getFeedHolder().getTopStories().getMeta().getPagination().getPage());
        // 31 posts plus the footer: the reported inserts must add up to 32 rows.
        assertEquals(32, rows[0]);
    }

    @Test
    public void sharedStoriesPageByTheRequestDate() {
        TabActivity tab = launch();
        ((TabLayout) tab.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the tab at index 1 switches the list to shared stories; idling the looper lets
        // the new rows bind.
        waitFor(() -> true);
        Feed shared = DataManager.get().getFeedHolder().getSharedStories();
        long firstWindowStart = shared.getRequestDate().getTime();
        int firstPage = shared.getPostsList().size();
        // The first page is sorted newest first; equal dates are allowed.
        for (int i = 1; i < firstPage; i++) {
            assertTrue(shared.getPostsList().get(i - 1).getPublishedDate() >= shared.getPostsList().get(i).getPublishedDate());
        }
        RecyclerView list = tab.findViewById(R.id.feed_recycler_view);
        holderAt(list, firstPage);
        list.scrollBy(0, 10);
        waitFor(() -> DataManager.get().getFeedHolder().getSharedStories().getPostsList().size() > firstPage);
        Post older = shared.getPostsList().get(firstPage);
        assertTrue(older.getPublishedDate() < firstWindowStart);
        // The next window starts seven days earlier: (604,800,000 + 3,600,000) / 86,400,000 gives
        // 7 by integer division. The added hour keeps the result at 7 when a daylight saving
        // change makes the gap an hour shorter, and a gap an hour longer gives 7 as well.
        assertEquals(7, (firstWindowStart - shared.getRequestDate().getTime() + 3_600_000) / 86_400_000);
    }

    @Test
    public void linkPostOpensItsAmpPageAndPhotoPostItsPhoto() {
        TabActivity tab = launch();
        RecyclerView list = tab.findViewById(R.id.feed_recycler_view);
        // Row 2 is a link post, so the web details show its amp url with the domain as the action
        // bar title.
        click(holderAt(list, 2).itemView);
        DetailsWebFragment web = (DetailsWebFragment) top(tab);
        assertEquals("https://www.dailypost.example/football/story-2/amp",
                shadowOf((WebView) web.getView().findViewById(R.id.fragment_webview_details)).getLastLoadedUrl());
        assertEquals("dailypost.example", tab.getSupportActionBar().getTitle().toString());
        tab.onBackPressed();
        waitFor(() -> true);
        // Row 7 is a photo post; its image loads asynchronously, hence the wait.
        click(holderAt(list, 7).itemView);
        DetailsPhotoFragment photo = (DetailsPhotoFragment) top(tab);
        ImageView image = photo.getView().findViewById(R.id.photo_view);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void likeStartsFacebookAndShareOpensTheChooser() {
        TabActivity tab = launch();
        RecyclerView list = tab.findViewById(R.id.feed_recycler_view);
        android.view.View card = holderAt(list, 1).itemView;
        click(card.findViewById(R.id.news_button_share));
        // The chooser wraps an ACTION_SEND whose text is the post's url.
        Intent chooser = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://worldwire.example/climate/story-1", share.getStringExtra(Intent.EXTRA_TEXT));
        click(card.findViewById(R.id.news_button_like));
        Intent like = shadowOf(tab).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", like.getComponent().getClassName());
    }

    @Test
    public void theListComesBackWhenItsViewIsRebuilt() {
        TabActivity tab = launch();
        // Detaching and reattaching destroys and recreates the fragment's view, and the first card
        // must bind again from the kept feed data.
        rebuildView(tab, top(tab));
        RecyclerView list = tab.findViewById(R.id.feed_recycler_view);
        android.view.View card = holderAt(list, 1).itemView;
        assertEquals("Top story 1: climate update", ((TextView) card.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void aPostNoLongerInItsFeedShowsTheErrorInsteadOfDetails() {
        TabActivity tab = launch();
        RecyclerView list = tab.findViewById(R.id.feed_recycler_view);
        android.view.View card = holderAt(list, 1).itemView;
        // The post is removed from the feed before the click, so the click names a post the feed
        // no longer holds.
        Post gone = DataManager.get().getFeedHolder().getTopStories().getPostsList().remove(1);
        tab.onFeedItemClicked(gone, 0, FeedParams.Types.TopStories, card);
        waitFor(() -> true);
        assertEquals(tab.getString(R.string.act_post_error), ShadowToast.getTextOfLatestToast());
        // An error toast appears and the feed fragment stays on top.
        assertTrue(top(tab) instanceof FeedFragment);
    }

    @Test
    public void postsWithoutAnIdOrDescriptionAreKeptAndReadEmpty() throws Exception {
        JsonAdapter<Feed> json = new Moshi.Builder().build().adapter(Feed.class);
        Feed category = json.fromJson("{\"posts\": [{\"id\": \"a\", \"shared_visible_in_blog\": false}, {\"shared_visible_in_blog\": true}, {\"id\": \"b\", \"shared_visible_in_blog\": false}]}");
        // Of three posts, one with no id, one goes and two stay; since posts without an id are
        // kept, the one removed is the duplicate id a.
        category.removeDuplicatePosts(json.fromJson("{\"posts\": [{\"shared_visible_in_blog\": true}, {\"id\": \"a\", \"shared_visible_in_blog\": false}]}"));
        assertEquals(2, category.getPostsList().size());
        // A missing description reads as an empty string rather than null.
        assertEquals("", category.getPostsList().get(0).getDescription());
        assertEquals("", category.getPostsList().get(1).getDescription());
    }

    @Test
    public void pullToRefreshReplacesAStaleFeedWithTheNewestPage() {
        TabActivity tab = launch();
        Feed top = DataManager.get().getFeedHolder().getTopStories();
        // Dropping the first post makes the held feed stale, so the refresh has to bring the
        // newest page back.
        top.getPostsList().remove(0);
        FeedFragment feed = (FeedFragment) top(tab);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh_layout);
        int[] rows = reportedCount(((RecyclerView) tab.findViewById(R.id.feed_recycler_view)).getAdapter());
        refresh.setRefreshing(true);
        feed.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("top-video", DataManager.get().getFeedHolder().getTopStories().getPostsList().get(0).getID());
        assertEquals(25, DataManager.get().getFeedHolder().getTopStories().getPostsList().size());
        // 25 posts plus the footer, as the change events report them.
        assertEquals(26, rows[0]);
        // Nothing newer: the feed stays as it is.
        Feed fresh = DataManager.get().getFeedHolder().getTopStories();
        refresh.setRefreshing(true);
        feed.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // Same instance: a refresh that finds nothing newer leaves the feed object untouched.
        assertTrue(fresh == DataManager.get().getFeedHolder().getTopStories());
    }
}
