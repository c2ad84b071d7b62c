package com.sybelix.news;

import static org.junit.Assert.assertEquals;

import com.squareup.moshi.Moshi;
import com.sybelix.news.db.NotificationsHistoryDbHelper;
import com.sybelix.news.models.PushNotification;
import com.sybelix.news.models.post.Post;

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
        notification.setTitle("Title " + id);
        notification.setDescription("Text " + id);
        notification.setImage("http://img/" + id);
        notification.setActionType("open");
        notification.setData("http://link/" + id);
        notification.setInsertedDate(date);
        return notification;
    }

    @Test
    public void notificationsComeBackWithEveryFieldNewestFirstAPageAtATime() {
        NotificationsHistoryDbHelper db = new NotificationsHistoryDbHelper(RuntimeEnvironment.getApplication());
        for (int i = 10; i < 22; i++) {
            db.addNotification(notification("n" + i, "2026-12-01 10:00:" + i));
        }
        db.addNotification(notification("n10", "2026-12-02 10:00:00"));
        List<PushNotification> first = db.getAllNotifications(0, 10);
        assertEquals(10, first.size());
        PushNotification newest = first.get(0);
        assertEquals("n21", newest.getID());
        assertEquals("Title n21", newest.getTitle());
        assertEquals("Text n21", newest.getDescription());
        assertEquals("http://img/n21", newest.getImage());
        assertEquals("open", newest.getAction());
        assertEquals("http://link/n21", newest.getData());
        assertEquals("2026-12-01 10:00:21", newest.getInsertedDate());
        List<PushNotification> second = db.getAllNotifications(10, 10);
        assertEquals("n10", second.get(second.size() - 1).getID());
        assertEquals(2, second.size());
    }

    @Test
    public void aPostWithAMediaPathGetsItsFacebookVideoLink() throws Exception {
        Post post = new Moshi.Builder().build().adapter(Post.class)
                .fromJson("{\"id\":\"p\",\"media\":{\"path\":\"/content/clip.mp4\"}}");
        post.generateVideoPath(RuntimeEnvironment.getApplication());
        assertEquals(Post.Types.FB, post.getVideoType());
        assertEquals("http://127.0.0.1/content/clip.mp4", post.getVideoLink());
    }
}
