package com.sybelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.fragments.FeedFragment;
import com.sybelix.news.fragments.SearchFragment;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.models.feed.Feed;
import com.sybelix.news.models.post.Post;

import java.util.Collections;

import org.junit.Test;

public class SearchTest extends AppTestCase {

    private static TabActivity openSearch() {
        TabActivity tab = launch();
        tab.addFragment(SearchFragment.newInstance(null));
        TagContainerLayout popular = tab.findViewById(R.id.top_tags);
        waitFor(() -> tab.findViewById(R.id.top_tags) != null
                && ((TagContainerLayout) tab.findViewById(R.id.top_tags)).getChildCount() > 0);
        return tab;
    }

    @Test
    public void popularTagsComeMostUsedFirstAndTapSearchesAndKeepsHistory() {
        TabActivity tab = openSearch();
        TagContainerLayout popular = tab.findViewById(R.id.top_tags);
        assertTrue(popular.getChildCount() <= 20);
        assertEquals("football", popular.getTagText(0));
        click(popular.getTagView(0));
        assertTrue(top(tab) instanceof FeedFragment);
        waitFor(() -> DataManager.get().getFeedHolder().getSearchStories() != null);
        tab.onBackPressed();
        waitFor(() -> true);
        TagContainerLayout history = tab.findViewById(R.id.searched_tags);
        assertEquals(Collections.singletonList("football"), history.getTags());
        click(history.getTagView(0));
        assertTrue(top(tab) instanceof FeedFragment);
        tab.onBackPressed();
        waitFor(() -> true);
        click(history.getTagView(0).getChildAt(1));
        assertTrue(history.getTags().isEmpty());
        click(popular.getTagView(1));
        tab.onBackPressed();
        waitFor(() -> true);
        assertEquals(1, history.getChildCount());
        click(tab.findViewById(R.id.fr_set_clear_btn));
        assertEquals(0, history.getChildCount());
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
            assertTrue((post.getMessageText() + post.getNewsTitle(false)).toLowerCase().contains("report"));
        }
        RecyclerView list = top(tab).getView().findViewById(R.id.feed_recycler_view);
        list.scrollToPosition(firstPage);
        waitFor(() -> results.getPostsList().size() > firstPage);
        assertEquals(2, results.getMeta().getPagination().getPage());
    }
}
