/*
 * A Parcelable holder for the seven string fields of a push message, which NewsMessagingService
 * fills from the message data. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Any field that is added or moved must change in both places, or every
 * later field is read into the wrong slot.
 */
package com.sybelix.news.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One received push message as kept in the notification history.
 */
public class PushNotification implements Parcelable {

    /**
     * Extra that the messaging service puts into every launch intent it builds, so a launch from a
     * notification can be told apart.
     */
    public static final String GCM_ID_KEY = "google.message_id";

    /**
     * Set by NewsMessagingService from RemoteMessage.getMessageId.
     */
    private String id;
    private String title;
    private String description;
    private String image;
    private String action;
    private String data;
    /**
     * Written by NewsMessagingService as UTC text in the form yyyy-MM-dd HH:mm:ss.SSS. It is kept
     * as a string, so any ordering relies on that fixed-width form.
     */
    private String insertedDate;

    public PushNotification() {
    }

    /**
     * Any of these may come back null, because writeToParcel writes null fields as they are.
     */
    protected PushNotification(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        image = in.readString();
        action = in.readString();
        data = in.readString();
        insertedDate = in.readString();
    }

    public static final Creator<PushNotification> CREATOR = new Creator<PushNotification>() {
        @Override
        public PushNotification createFromParcel(Parcel in) {
            return new PushNotification(in);
        }

        @Override
        public PushNotification[] newArray(int size) {
            return new PushNotification[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(action);
        dest.writeString(data);
        dest.writeString(insertedDate);
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAction() {
        return action;
    }

    /**
     * This setter's name differs from the getAction getter, but both work on the same action
     * field.
     */
    public void setActionType(String action) {
        this.action = action;
    }

    /**
     * The link the notification opens, or null when it has none.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getInsertedDate() {
        return insertedDate;
    }

    public void setInsertedDate(String insertedDate) {
        this.insertedDate = insertedDate;
    }
}
