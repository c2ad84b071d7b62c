/*
 * Builds a Snowplow tracker for one screen and logs that screen's view at once. The subject
 * carries the display size and the locale. The emitter sends to the collector named by the
 * analytics_collector string resource. The tracker runs with session and mobile context under a
 * fixed namespace and app id.
 */
package com.sybelix.news.helpers;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.snowplowanalytics.snowplow.tracker.DevicePlatforms;
import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.Subject;
import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.snowplowanalytics.snowplow.tracker.emitter.HttpMethod;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity;
import com.snowplowanalytics.snowplow.tracker.events.ScreenView;
import com.sybelix.news.R;

import java.util.Locale;

public class SnowplowHelper {

    /**
     * Screen names passed to initTracker, used as both the name and the id of the screen-view
     * event.
     */
    public static final String TOP_STORIES = "Top_Stories_Screen";
    public static final String SHARED_STORIES = "Shared_Stories_Screen";
    public static final String SETTINGS = "Settings_Screen";
    public static final String SEARCH = "Search_Screen";
    public static final String NOTIFICATIONS = "Notifications_Screen";

    public final static String NAMESPACE = "cf";
    public final static String APP_ID = "YOUR_APP_ID";

    public static Tracker initTracker(String screenName, Context ctx) {

        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();

        Subject subject = new Subject.SubjectBuilder().build();
        // Viewport and screen resolution both take the full display metrics, in pixels.
        subject.setScreenResolution(displayMetrics.widthPixels, displayMetrics.heightPixels);
        subject.setViewPort(displayMetrics.widthPixels, displayMetrics.heightPixels);
        subject.setLanguage(Locale.getDefault().toString());

        // Every call builds a new emitter and tracker and hands them to Tracker.init, so each
        // screen view goes through a newly set up tracker.
        Tracker tracker = Tracker.init(
                new Tracker.TrackerBuilder(createEmitter(ctx), NAMESPACE, APP_ID, ctx)
                        .platform(DevicePlatforms.Mobile)
                        .subject(subject)
                        .sessionContext(true)
                        .mobileContext(true)
                        .build()
        );

        tracker.track(ScreenView.builder().name(screenName).id(screenName).build());
        return tracker;
    }

    private static Emitter createEmitter(Context ctx) {
        // Events go out as GET requests over HTTPS, or over plain HTTP where the collector setting
        // names http, as for the stub collector on this machine.
        Uri collector = Uri.parse(ctx.getString(R.string.analytics_collector));
        // Only the collector URI's host and port reach the emitter; a path in the setting is not
        // passed on, and the scheme only chooses between HTTP and HTTPS.
        Emitter emitter = new Emitter.EmitterBuilder(collector.getEncodedAuthority(), ctx)
                .method(HttpMethod.GET)
                .security("http".equals(collector.getScheme()) ? RequestSecurity.HTTP : RequestSecurity.HTTPS)
                .build();
        // The emitter opens its event store in the background and drops events added before.
        emitter.waitForEventStore();
        return emitter;
    }
}
