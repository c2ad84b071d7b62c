/*
 * Tests the search screen. openSearch adds a SearchFragment and waits for its popular tag chips.
 * The first test taps chips, history entries and their crosses, then checks the FeedFragment and
 * the search feed held by DataManager. The second test calls onSearchClick directly and checks
 * that the results match the query and that scrolling past the first page loads page two.
 */
package com.sybelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.lujun.androidtagview.TagContainerLayout;

import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.fragments.FeedFragment;
import com.sybelix.news.fragments.SearchFragment;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.models.feed.Feed;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.network.params.FeedParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SearchTest extends AppTestCase {

    private static TabActivity openSearch() {
        TabActivity tab = launch();
        tab.addFragment(SearchFragment.newInstance(null));
        // Both parts of the check are needed: the tag view is attached before its chips are
        // filled.
        waitFor(() -> tab.findViewById(R.id.top_tags) != null
                && ((TagContainerLayout) tab.findViewById(R.id.top_tags)).getChildCount() > 0);
        return tab;
    }

    @Test
    public void popularTagsComeMostUsedFirstAndTapSearchesAndKeepsHistory() {
        TabActivity tab = openSearch();
        TagContainerLayout popular = tab.findViewById(R.id.top_tags);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < popular.getChildCount(); i++) {
            chips.add(popular.getTagText(i));
        }
        // 22 tags are used twice or more and "opera" once: the chips are the 20 most used.
        assertEquals(20, chips.size());
        // Most used comes first, so "football" leads, and pets, chess and opera fall outside the
        // 20.
        assertEquals("football", chips.get(0));
        assertFalse(chips.contains("pets") || chips.contains("chess") || chips.contains("opera"));
        click(popular.getChildAt(0));
        assertTrue(top(tab) instanceof FeedFragment);
        waitFor(() -> DataManager.get().getFeedHolder().getSearchStories() != null);
        tab.onBackPressed();
        // The condition always holds, so this serves only as a pause after going back, before
        // history is read.
        waitFor(() -> true);
        TagContainerLayout history = tab.findViewById(R.id.searched_tags);
        // Searching a tag adds it to history once.
        assertEquals(1, history.getChildCount());
        assertEquals("football", history.getTagText(0));
        click(history.getChildAt(0));
        assertTrue(top(tab) instanceof FeedFragment);
        tab.onBackPressed();
        waitFor(() -> true);
        // Child 1 of a history chip is its cross, and tapping it removes that entry.
        click(((ViewGroup) history.getChildAt(0)).getChildAt(1));
        assertEquals(0, history.getChildCount());
        click(popular.getChildAt(1));
        tab.onBackPressed();
        waitFor(() -> true);
        assertEquals(1, history.getChildCount());
        // fr_set_clear_btn empties the whole history at once.
        click(tab.findViewById(R.id.fr_set_clear_btn));
        assertEquals(0, history.getChildCount());
        // A rebuilt view fetches the tags again and shows the same chips.
        rebuildView(tab, top(tab));
        waitFor(() -> ((TagContainerLayout) tab.findViewById(R.id.top_tags)).getChildCount() == 20);
    }

    @Test
    public void searchResultsHoldOnlyMatchingPostsAndPageOnScroll() {
        TabActivity tab = launch();
        tab.onSearchClick("report");
        waitFor(() -> DataManager.get().getFeedHolder().getSearchStories() != null);
        Feed results = DataManager.get().getFeedHolder().getSearchStories();
        int firstPage = results.getPostsList().size();
        assertTrue(firstPage > 0);
        for (Post post : results.getPostsList()) {
            // A post matches when its message text or its title, taken with false, contains the
            // query, ignoring case.
            assertTrue((post.getMessageText() + post.getNewsTitle(false)).toLowerCase().contains("report"));
        }
        RecyclerView list = top(tab).getView().findViewById(R.id.feed_recycler_view);
        // Scrolling to the first position past page one loads the next page, after which
        // pagination reports page 2.
        list.scrollToPosition(firstPage);
        waitFor(() -> results.getPostsList().size() > firstPage);
        assertEquals(2, results.getMeta().getPagination().getPage());
        // Search feeds ask for 10 posts a page.
        assertEquals(10, new FeedParams(FeedParams.Types.SharedStories, "report").getLimit());
    }
}
