package com.sybelix.news.models;

import java.util.ArrayList;

/**
 * The notifications read so far from the history table, newest first.
 */
public class NotificationHistory {
    private ArrayList<PushNotification> notifications = new ArrayList<>();

    public ArrayList<PushNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<PushNotification> notifications) {
        this.notifications = notifications;
    }

    /**
     * Appends the next page of notifications to this history.
     */
    public void composePosts(NotificationHistory nextPage) {
        notifications.addAll(nextPage.getNotifications());
    }
}
