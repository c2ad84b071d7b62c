/*
 * Clears the screen views recorded by server and visits tabs 1 and 3, a search, then tab 4 and its
 * settings. It waits until the recorded views include the five SnowplowHelper screen names.
 * Because the check uses containsAll, order and repeats do not matter, and other views may be
 * recorded as well.
 */
package com.sybelix.news;

import android.support.design.widget.TabLayout;

import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.helpers.SnowplowHelper;

import java.util.Arrays;

import org.junit.Test;

public class TrackingTest extends AppTestCase {

    @Test
    public void trackedScreensSendTheirScreenViewsToTheCollector() {
        // Cleared so that only views from this launch can satisfy the final check.
        server.screenViews.clear();
        TabActivity tab = launch();
        TabLayout tabs = tab.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        waitFor(() -> true);
        tabs.getTabAt(3).select();
        waitFor(() -> true);
        tab.onSearchClick("report");
        waitFor(() -> true);
        tab.onBackPressed();
        tabs.getTabAt(4).select();
        waitFor(() -> tab.findViewById(R.id.fr_more_settings_btn) != null);
        click(tab.findViewById(R.id.fr_more_settings_btn));
        waitFor(() -> server.screenViews.containsAll(Arrays.asList(SnowplowHelper.TOP_STORIES, SnowplowHelper.SHARED_STORIES,
                SnowplowHelper.NOTIFICATIONS, SnowplowHelper.SEARCH, SnowplowHelper.SETTINGS)));
    }
}
