/*
 * Checks app start under Robolectric against the stub server. A full launch must load the top,
 * shared and category feeds and open the tabs. With the server down, the splash must show the
 * no-connection text and reach TabActivity after a retry. A splash left during its connection
 * check must check again when it returns.
 */
package com.sybelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.models.FeedHolder;
import com.sybelix.news.models.feed.Feed;

import com.sybelix.news.activities.SplashActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestCase {

    @Test
    public void launchLoadsEveryFeedAndOpensTheTabs() {
        TabActivity tab = launch();
        FeedHolder holder = DataManager.get().getFeedHolder();
        assertEquals(25, holder.getTopStories().getPostsList().size());
        // Shared and throwback posts are merged, newest first.
        boolean throwback = false;
        for (int i = 0; i < holder.getSharedStories().getPostsList().size(); i++) {
            throwback |= holder.getSharedStories().getPostsList().get(i).getID().startsWith("throwback-");
        }
        assertTrue(throwback);
        assertEquals(3, holder.getCategoryFeeds().size());
        Feed funny = holder.getCategoryFeeds().get(0);
        assertEquals("funny", funny.getCategoryName());
        assertTrue(funny.getPostsList().get(0).getID().startsWith("lol-"));
        // Five tabs for three category feeds, so two tabs are not category tabs.
        assertEquals(5, ((TabLayout) tab.findViewById(R.id.tabs)).getTabCount());
        RecyclerView list = tab.findViewById(R.id.feed_recycler_view);
        assertFalse(findByText(list, "Watch: the football final in one minute").isEmpty());
    }

    @Test
    public void withoutTheServerLaunchShowsNoConnectionAndRetryLoads() throws Exception {
        // The server is shared and static, so it is restarted in finally and later tests can still
        // reach it.
        server.stop();
        com.sybelix.news.activities.SplashActivity splash;
        try {
            splash = startSplash(null).get();
            android.view.View root = splash.getWindow().getDecorView();
            waitFor(() -> !findByText(root, splash.getString(R.string.no_con_api_error)).isEmpty());
        } finally {
            server.start();
        }
        // Retry is tapped only after the server is back, so the retried load succeeds.
        click(findByText(splash.getWindow().getDecorView(), splash.getString(R.string.splash_retry_btn)).get(0));
        waitFor(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(TabActivity.class.getName(), org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leftDuringTheConnectionCheckTheSplashChecksAgainOnReturn() throws Exception {
        // A TestScheduler replaces the io scheduler, so the check's work runs only when
        // triggerActions is called; this lets the test place it after the splash stops.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        server.stop();
        try {
            ActivityController<SplashActivity> controller = startSplash(null);
            android.view.View root = controller.get().getWindow().getDecorView();
            String error = controller.get().getString(R.string.no_con_api_error);
            controller.pause().stop();
            // The check fails while the splash is stopped, and no error text may appear then.
            io.triggerActions();
            waitFor(() -> true);
            assertTrue(findByText(root, error).isEmpty());
            // On restart and resume the splash runs the check again, and triggering it lets the
            // second failure show the error.
            controller.restart().resume();
            io.triggerActions();
            waitFor(() -> !findByText(root, error).isEmpty());
        } finally {
            // Reset in finally so the scheduler override cannot leak into other tests.
            RxJavaPlugins.reset();
            server.start();
        }
    }
}
