package com.sybelix.news.helpers;

import com.sybelix.news.models.FeedHolder;
import com.sybelix.news.models.NotificationHistory;

/**
 * Data Manager helper
 * Singleton holding the feed data and notification history shared across the app
 */
public class DataManager {
    private static DataManager instance;
    private FeedHolder feedHolder;
    private NotificationHistory nHistory;

    private DataManager () {
    }

    /**
     * Created lazily on the first call, with no locking.
     */
    public static DataManager get() {
        if (instance == null) {
            instance = new DataManager();
        }

        return instance;
    }

    /**
     * Null until setFeedHolder is called. FeedDataHelper dereferences it without a check.
     */
    public FeedHolder getFeedHolder() {
        return feedHolder;
    }

    public void setFeedHolder(FeedHolder feedHolder) {
        this.feedHolder = feedHolder;
    }

    /**
     * Get notification history
     */
    public NotificationHistory getNotificationHistory () {
        return this.nHistory;
    }

    /**
     * Set notification history
     * @param history History to be set
     */
    public void setNotificationHistory (NotificationHistory history) {
        this.nHistory = history;
    }
}
