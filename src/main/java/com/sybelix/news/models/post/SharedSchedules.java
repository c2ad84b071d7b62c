/*
 * Represents one scheduled sharing action for a post and is parcelable so it can travel inside a
 * Post. When a post has no publish date of its own, Post scans these entries by action and success
 * time to find when it went out to Facebook.
 */
package com.sybelix.news.models.post;

import android.os.Parcel;
import android.os.Parcelable;

public class SharedSchedules implements Parcelable {
    private String scheduled_at;
    private String action;
    private String updated_at;
    private Integer retry_count;
    private String last_retry_at;
    private String successful_at;
    private String target_page;
    private String uuid;
    private String updated_by;
    private String status;
    /**
     * These fields are not parceled.
     */
    String created_at;
    Integer created_by;
    Integer id;

    /**
     * Reads in the same order writeToParcel writes. The three package-private fields are left null
     * after unparceling.
     */
    protected SharedSchedules(Parcel in) {
        scheduled_at = in.readString();
        action = in.readString();
        updated_at = in.readString();
        // A zero marker byte means retry_count was null and no int follows.
        if (in.readByte() == 0) {
            retry_count = null;
        } else {
            retry_count = in.readInt();
        }
        last_retry_at = in.readString();
        successful_at = in.readString();
        target_page = in.readString();
        uuid = in.readString();
        updated_by = in.readString();
        status = in.readString();

    }

    public static final Creator<SharedSchedules> CREATOR = new Creator<SharedSchedules>() {
        @Override
        public SharedSchedules createFromParcel(Parcel in) {
            return new SharedSchedules(in);
        }

        @Override
        public SharedSchedules[] newArray(int size) {
            return new SharedSchedules[size];
        }
    };

    /**
     * A non-null value marks a completed schedule; Post parses it with the same UTC timestamp
     * format it uses for its own dates.
     */
    public String getSuccessfulAt() {
        return successful_at;
    }

    public String getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change of order here needs the same change in the constructor, or every following
        // field is read from the wrong position.
        dest.writeString(scheduled_at);
        dest.writeString(action);
        dest.writeString(updated_at);
        if (retry_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(retry_count);
        }
        dest.writeString(last_retry_at);
        dest.writeString(successful_at);
        dest.writeString(target_page);
        dest.writeString(uuid);
        dest.writeString(updated_by);
        dest.writeString(status);
    }
}
