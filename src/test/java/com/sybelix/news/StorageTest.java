/*
 * Exercises NotificationsHistoryDbHelper on its own, with no activity. Twelve notifications are
 * added a second apart, n10 is added again with a later date, and the list is read in pages of
 * ten.
 */
package com.sybelix.news;

import static org.junit.Assert.assertEquals;

import com.sybelix.news.db.NotificationsHistoryDbHelper;
import com.sybelix.news.models.PushNotification;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private static PushNotification notification(String id, String date) {
        PushNotification notification = new PushNotification();
        notification.setID(id);
        notification.setInsertedDate(date);
        return notification;
    }

    @Test
    public void notificationsComeBackNewestFirstAPageAtATime() {
        NotificationsHistoryDbHelper db = new NotificationsHistoryDbHelper(RuntimeEnvironment.getApplication());
        for (int i = 10; i < 22; i++) {
            // Ids n10 to n21 at seconds 10 to 21, so n21 is the newest.
            db.addNotification(notification("n" + i, "2026-12-01 10:00:" + i));
        }
        // Re-adding id n10 with the next day's date leaves 12 rows (10 + 2 across the pages). n10
        // still sorts last, so its first place is kept.
        db.addNotification(notification("n10", "2026-12-02 10:00:00"));
        List<PushNotification> first = db.getAllNotifications(0, 10);
        assertEquals(10, first.size());
        assertEquals("n21", first.get(0).getID());
        List<PushNotification> second = db.getAllNotifications(10, 10);
        assertEquals("n10", second.get(second.size() - 1).getID());
        assertEquals(2, second.size());
    }
}
