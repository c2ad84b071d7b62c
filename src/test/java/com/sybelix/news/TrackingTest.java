package com.sybelix.news;

import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.helpers.SnowplowHelper;

import io.fabric.sdk.android.Fabric;

import android.content.Context;

import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TrackingTest extends AppTestCase {

    /**
     * The tracker is a process singleton that keeps the first one set up: the host sets up one
     * whose collector is a closed local port, so the screen views stay in its event store.
     */
    @Before
    public void keepScreenViews() {
        Context context = RuntimeEnvironment.getApplication();
        Emitter emitter = new Emitter.EmitterBuilder("127.0.0.1:9", context).security(RequestSecurity.HTTP).build();
        Tracker.init(new Tracker.TrackerBuilder(emitter, SnowplowHelper.NAMESPACE, SnowplowHelper.APP_ID, context)
                .base64(false).sessionContext(true).build());
    }

    private static boolean tracked(String screen) {
        for (Map<String, Object> event : Tracker.instance().getEmitter().getEventStore().getAllEvents()) {
            if (String.valueOf(((Map<?, ?>) event.get("eventData")).get("ue_pr")).contains("\"" + screen + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void trackedScreensHandTheirScreenViewsToTheTrackerAndCrashReportingRuns() {
        TabActivity tab = launch();
        assertTrue(Fabric.isInitialized());
        waitFor(() -> tracked(SnowplowHelper.TOP_STORIES));
        TabLayout tabs = tab.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        waitFor(() -> tracked(SnowplowHelper.SHARED_STORIES));
        tabs.getTabAt(3).select();
        waitFor(() -> tracked(SnowplowHelper.NOTIFICATIONS));
        tab.onSearchClick("report");
        waitFor(() -> tracked(SnowplowHelper.SEARCH));
        tab.onBackPressed();
        tabs.getTabAt(4).select();
        waitFor(() -> tab.findViewById(R.id.fr_more_settings_btn) != null);
        click(tab.findViewById(R.id.fr_more_settings_btn));
        waitFor(() -> tracked(SnowplowHelper.SETTINGS));
    }
}
