package com.sybelix.news.helpers;

import android.content.Context;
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

    public static final String TOP_STORIES = "Top_Stories_Screen";
    public static final String SHARED_STORIES = "Shared_Stories_Screen";
    public static final String SETTINGS = "Settings_Screen";
    public static final String SEARCH = "Search_Screen";
    public static final String NOTIFICATIONS = "Notifications_Screen";

    public final static String NAMESPACE = "cf";
    public final static String APP_ID = "YOUR_APP_ID";

    /**
     * Builds and initialises a new Tracker on every call, then records one screen view for
     * screenName, normally one of the constants above.
     */
    public static Tracker initTracker(String screenName, Context ctx) {

        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();

        Subject subject = new Subject.SubjectBuilder().build();
        // Viewport and resolution both get the full display size.
        subject.setScreenResolution(displayMetrics.widthPixels, displayMetrics.heightPixels);
        subject.setViewPort(displayMetrics.widthPixels, displayMetrics.heightPixels);
        subject.setLanguage(Locale.getDefault().toString());

        Tracker tracker = Tracker.init(
                new Tracker.TrackerBuilder(createEmitter(ctx), NAMESPACE, APP_ID, ctx)
                        .platform(DevicePlatforms.Mobile)
                        .subject(subject)
                        .sessionContext(true)
                        .mobileContext(true)
                        .build()
        );

        // The screen name doubles as the screen view id.
        tracker.track(ScreenView.builder().name(screenName).id(screenName).build());
        return tracker;
    }

    private static Emitter createEmitter(Context ctx) {
        // Events go out as GET requests over plain HTTP.
        Emitter emitter = new Emitter.EmitterBuilder(ctx.getString(R.string.analytics_collector), ctx)
                .method(HttpMethod.GET)
                .security(RequestSecurity.HTTP)
                .build();
        // The emitter opens its event store in the background and drops events added before.
        emitter.waitForEventStore();
        return emitter;
    }
}
