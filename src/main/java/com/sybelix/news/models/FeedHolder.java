/*
 * Holds the feeds a news screen works with, one slot per feed kind, plus two feature flags, and
 * lets callers read or replace a slot by FeedParams.Types. Only topStories, sharedStories and
 * categoryFeeds travel through a Parcel. After unparceling, categoryStories and searchStories are
 * null and both flags are false.
 */
package com.sybelix.news.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.sybelix.news.models.feed.Feed;
import com.sybelix.news.network.params.FeedParams;

import java.util.ArrayList;

public class FeedHolder implements Parcelable {

    /**
     * Key names for the two feature flags; in this class the flags themselves change only through
     * their setters.
     */
    public final static String SNOWPLOW_KEY = "snowplow_feature_enabled";
    public final static String HINTS_KEY = "hints_feature_enabled";

    Feed topStories;
    Feed sharedStories;
    ArrayList<Feed> categoryFeeds;

    Feed categoryStories;
    Feed searchStories;

    boolean hintsEnabled;
    boolean snowplowEnabled;

    public FeedHolder(Feed topStories, Feed sharedStories, Feed allStories) {
        this.topStories = topStories;
        this.sharedStories = sharedStories;
        // Mutates sharedStories in place: the posts of allStories are appended to its list and the
        // whole list is re-sorted newest first. Both sharedStories and allStories must be non-null
        // here.
        this.sharedStories.mergeAndSortByDate(allStories);
    }

    public FeedHolder() {

    }

    protected FeedHolder(Parcel in) {
        topStories = in.readParcelable(Feed.class.getClassLoader());
        sharedStories = in.readParcelable(Feed.class.getClassLoader());
        // Read order must match writeToParcel: topStories, then sharedStories, then the typed list
        // of category feeds.
        categoryFeeds = in.createTypedArrayList(Feed.CREATOR);
    }

    public static final Creator<FeedHolder> CREATOR = new Creator<FeedHolder>() {
        @Override
        public FeedHolder createFromParcel(Parcel in) {
            return new FeedHolder(in);
        }

        @Override
        public FeedHolder[] newArray(int size) {
            return new FeedHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(topStories, flags);
        dest.writeParcelable(sharedStories, flags);
        dest.writeTypedList(categoryFeeds);
    }

    public Feed getTopStories() {
        return topStories;
    }

    public void setTopStories(Feed topStories) {
        this.topStories = topStories;
    }

    public Feed getSharedStories() {
        return sharedStories;
    }

    public void setSharedStories(Feed sharedStories) {
        this.sharedStories = sharedStories;
    }

    public Feed getSearchStories() {
        return searchStories;
    }

    public Feed getCategoryStories() {
        return categoryStories;
    }

    public void setCategoryStories(Feed categoryStories) {
        this.categoryStories = categoryStories;
    }

    public void setSearchStories(Feed searchStories) {
        this.searchStories = searchStories;
    }

    public ArrayList<Feed> getCategoryFeeds() {
        return categoryFeeds;
    }

    public void setCategoryFeeds(ArrayList<Feed> categoryFeeds) {
        this.categoryFeeds = categoryFeeds;
    }

    public Feed getFeedByType(FeedParams.Types feedType) {
        // Any type other than TopStories, SharedStories or Search falls through to the
        // categoryStories slot. setFeedByType uses the same mapping, so a feed stored under a type
        // is read back from the same slot.
        return feedType == FeedParams.Types.TopStories ?
                getTopStories() : feedType == FeedParams.Types.SharedStories ?
                getSharedStories() : feedType == FeedParams.Types.Search ? getSearchStories() :
                getCategoryStories();
    }

    public void setFeedByType(FeedParams.Types feedType, Feed feed) {
        if (feedType == FeedParams.Types.TopStories) {
            setTopStories(feed);
        } else if (feedType == FeedParams.Types.SharedStories) {
            setSharedStories(feed);
        } else if (feedType == FeedParams.Types.Search) {
            setSearchStories(feed);
        } else {
            setCategoryStories(feed);
        }
    }

    public boolean isHintsEnabled() {
        return hintsEnabled;
    }

    public void setHintsEnabled(boolean hintsEnabled) {
        this.hintsEnabled = hintsEnabled;
    }

    public boolean isSnowplowEnabled() {
        return snowplowEnabled;
    }

    public void setSnowplowEnabled(boolean snowplowEnabled) {
        this.snowplowEnabled = snowplowEnabled;
    }
}
