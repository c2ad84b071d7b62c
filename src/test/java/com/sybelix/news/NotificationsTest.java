/*
 * Checks the notifications tab (index 3) and the stored history behind it by feeding push messages
 * straight into NewsMessagingService. deliver builds the message intent, runs one start command
 * and moves the Robolectric clock on. The tests read rows through openTab and titleAt and compare
 * them with NotificationsHistoryDbHelper. Messages are delivered either before launch, so the tab
 * loads them from storage, or after launch, so the open tab must refresh.
 */
package com.sybelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sybelix.news.activities.SplashActivity;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.db.NotificationsHistoryDbHelper;
import com.sybelix.news.fragments.DetailsWebFragment;
import com.sybelix.news.fragments.NotificationsFragment;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.models.PushNotification;
import com.sybelix.news.services.NewsMessagingService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class NotificationsTest extends AppTestCase {

    /**
     * Sets the id, title and description extras for every message. The data extra holds the link
     * and is left out for messages without one. Two simulated seconds per message give each a
     * later time than the one before, which the newest-first checks depend on.
     */
    private static void deliver(String id, String title, String link) {
        Intent message = new Intent().putExtra(PushNotification.GCM_ID_KEY, id).putExtra("title", title)
                .putExtra("description", "About " + title);
        if (link != null) message.putExtra("data", link);
        Robolectric.buildService(NewsMessagingService.class, message).create().startCommand(0, 1);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Selects tab 3 and waits until its list has an adapter, because rows can only be bound after
     * the fragment has set one.
     */
    private static RecyclerView openTab(TabActivity tab) {
        ((TabLayout) tab.findViewById(R.id.tabs)).getTabAt(3).select();
        waitFor(() -> ((RecyclerView) tab.findViewById(R.id.notification_recycler_view)).getAdapter() != null);
        return tab.findViewById(R.id.notification_recycler_view);
    }

    /**
     * A row that is off screen or not yet bound has no holder, so this waits for one. Callers
     * scroll first where that is needed.
     */
    private static String titleAt(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.not_title)).getText().toString();
    }

    @Test
    public void messagesAreListedNewestFirstAndTheOpenTabRefreshes() {
        TabActivity tab = launch();
        RecyclerView list = openTab(tab);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.not_empty_view).getVisibility());
        deliver("m1", "First", "https://worldwire.example/first");
        // Counts run one above the messages delivered: one message gives 2 and two give 3, so the
        // adapter holds one row beyond the messages.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        deliver("m2", "Second", null);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Second", titleAt(list, 0));
        assertEquals("First", titleAt(list, 1));
        assertEquals(View.GONE, tab.findViewById(R.id.not_empty_view).getVisibility());
        // Rebuilding the fragment's view checks that the list comes back from stored history with
        // the newest still first.
        rebuildView(tab, top(tab));
        RecyclerView rebuilt = openTab(tab);
        assertEquals("Second", titleAt(rebuilt, 0));
    }

    @Test
    public void scrollingToTheEndListsEveryOlderNotificationOnce() {
        for (int i = 1; i <= 13; i++) {
            deliver("m" + i, "Message " + i, null);
        }
        TabActivity tab = launch();
        RecyclerView list = openTab(tab);
        // rows is read again later and compared with getItemCount, so the count the adapter
        // reports must keep up with each load.
        int[] rows = reportedCount(list.getAdapter());
        // Scrolling near the end asks for the next page. The 13 stored messages plus the extra row
        // make 14.
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(14, rows[0]);
        // Row i shows message 13 - i, so row 0 is Message 13 and row 12 is Message 1, each listed
        // once.
        for (int i = 0; i < 13; i++) {
            list.scrollToPosition(i);
            assertEquals("Message " + (13 - i), titleAt(list, i));
        }
        // A new message reloads the first page.
        deliver("m14", "Message 14", null);
        // Waits on the DataManager history rather than on the list, then checks that the reported
        // count still matches the adapter after the first page is reloaded.
        waitFor(() -> "Message 14".equals(DataManager.get().getNotificationHistory().getNotifications().get(0).getTitle()));
        assertEquals(list.getAdapter().getItemCount(), rows[0]);
    }

    @Test
    public void tappingOpensTheLinkOrTellsThereIsNone() {
        deliver("m1", "With link", "https://worldwire.example/first");
        deliver("m2", "Without link", null);
        TabActivity tab = launch();
        RecyclerView list = openTab(tab);
        titleAt(list, 0);
        // Row 0 is m2, delivered last and without a link, so it gives the no-link toast. Row 1 is
        // m1, which opens DetailsWebFragment on its link.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(tab.getString(R.string.fragment_notification_no_link), ShadowToast.getTextOfLatestToast());
        click(list.findViewHolderForAdapterPosition(1).itemView);
        DetailsWebFragment web = (DetailsWebFragment) top(tab);
        assertEquals("https://worldwire.example/first",
                shadowOf((WebView) web.getView().findViewById(R.id.fragment_webview_details)).getLastLoadedUrl());
    }

    @Test
    public void leftSwipeDeletesTheRowAndUndoPutsItBack() {
        deliver("m1", "Older", null);
        deliver("m2", "Newer", null);
        TabActivity tab = launch();
        RecyclerView list = openTab(tab);
        titleAt(list, 1);
        NotificationsFragment fragment = (NotificationsFragment) top(tab);
        // onSwiped is called directly with LEFT on row 1, the older message. The row leaves the
        // table at once, and the adapter count of 2 is the one message left plus the extra row.
        fragment.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT, 1);
        NotificationsHistoryDbHelper db = new NotificationsHistoryDbHelper(tab);
        assertEquals(1, db.getAllNotifications(0, 10).size());
        assertEquals(2, list.getAdapter().getItemCount());
        View root = tab.getWindow().getDecorView();
        waitFor(() -> !findByText(root, tab.getString(R.string.fr_not_undo)).isEmpty());
        // Undo puts the row back both in the table and at position 1.
        click(findByText(root, tab.getString(R.string.fr_not_undo)).get(0));
        assertEquals(2, db.getAllNotifications(0, 10).size());
        assertEquals("Older", titleAt(list, 1));
    }

    @Test
    public void theSystemNotificationStartsTheAppWithoutTheSplashLoad() {
        deliver("m1", "Breaking", "https://worldwire.example/breaking");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification's contentIntent is a PendingIntent. Its saved intent is what
        // tapping the notification would start, and here it is fed to SplashActivity.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        SplashActivity splash = startSplash(launch).get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash goes straight on to TabActivity with the message id and finishes itself.
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra(PushNotification.GCM_ID_KEY));
        assertTrue(splash.isFinishing());
    }
}
