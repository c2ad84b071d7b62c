package com.sybelix.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.facebook.internal.FacebookInitProvider;
import com.sybelix.news.activities.SplashActivity;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.helpers.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Runs the app as its host does: the stub server up, the active network a connected Wi-Fi network
 * as a device names it, the Facebook init provider set up, then SplashActivity started from its
 * launch intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;

    @Before
    public void startHost() throws Exception {
        if (server == null) {
            server = new StubServer().start();
        }
        DataManager.get().setFeedHolder(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.sybelix.news.FacebookInitProvider");
    }

    /**
     * Glide, the Snowplow tracker and the local broadcast manager are process singletons: a new
     * test starts without the last test's activities in them.
     */
    @After
    public void stopHost() {
        Glide.tearDown();
        com.snowplowanalytics.snowplow.tracker.Tracker.close();
        // The closed tracker's emitter goes on sending for a while, then deletes the rows it sent by
        // id, ids that the next test's events may reuse: the next test opens its own event store.
        ReflectionHelpers.setStaticField(com.snowplowanalytics.snowplow.tracker.storage.EventStoreHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.nanoTime() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static ActivityController<SplashActivity> startSplash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /**
     * Launches the app and follows the splash into TabActivity once it has loaded.
     */
    protected static TabActivity launch() {
        SplashActivity splash = startSplash(null).get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        waitFor(() -> true);
        return tab;
    }

    /**
     * Taps a view after the click debounce windows of the screens have passed.
     */
    public static void click(View view) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        view.performClick();
        waitFor(() -> true);
    }

    protected static android.support.v4.app.Fragment top(TabActivity tab) {
        return tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The row count that the adapter's change events add up to, as its list sees it.
     */
    protected static int[] reportedCount(android.support.v7.widget.RecyclerView.Adapter<?> adapter) {
        int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                rows[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                rows[0] -= count;
            }
        });
        return rows;
    }

    /**
     * Destroys the fragment's view and builds it again while the fragment stays attached.
     */
    protected static void rebuildView(TabActivity tab, android.support.v4.app.Fragment fragment) {
        tab.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        tab.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitFor(() -> true);
    }

    /**
     * Every view under root whose text is the given text.
     */
    public static List<View> findByText(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findByText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }
}
