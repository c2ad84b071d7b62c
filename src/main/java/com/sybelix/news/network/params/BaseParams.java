/*
 * Owns the query map that every request-params class builds on. The constructor seeds it with
 * client id and client secret entries. Subclasses then add or overwrite entries, and getParams
 * hands that same map to Retrofit. The parcel constructor restores the map for subclasses that are
 * written to a Parcel.
 */
package com.sybelix.news.network.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class BaseParams {
    public static final String PAGE_KEY = "page";
    public static final String LIMIT_KEY = "limit";
    public static final String ORDER_KEY = "order";
    public static final String INCLUDE_KEY = "include";
    public static final String STATUS_KEY = "status";
    public static final String FILTER_KEY = "filter";
    public static final String VISIBLE_IN_BLOG_KEY = "visibleInBlog";
    private static final String CLIENT_ID_KEY = "client_id";
    public static final String CLIENT_SECRET_KEY = "client_secret";
    public static final String ORDER = "published_at desc";
    public static final String STATUS = "published";
    private static final String CLIENT_ID_DEFAULT = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET_DEFAULT = "YOUR_CLIENT_SECRET";
    public static final String CLIENT_SECRET_THROWBACK = "YOUR_THROWBACK_CLIENT_SECRET";
    public static final String CLIENT_SECRET_DAYSPATCH = "YOUR_CLIENT_SECRET";

    /**
     * createFromParcel builds a FeedParams, so it reads the layout FeedParams.writeToParcel
     * produces.
     */
    public static final Parcelable.Creator<BaseParams> CREATOR
            = new Parcelable.Creator<BaseParams>() {
        public FeedParams createFromParcel(Parcel in) {
            return new FeedParams(in);
        }

        public FeedParams[] newArray(int size) {
            return new FeedParams[size];
        }
    };;

    /**
     * Maps query name to value. getParams returns this very map, so changes made through it affect
     * later requests.
     */
    protected HashMap defaultParams;

    public BaseParams() {
        initDefaultParams();
    }

    /**
     * Reads the map that FeedParams.writeToParcel writes first, so subclass fields must be read
     * after this in the same order.
     */
    protected BaseParams(Parcel in) {
        defaultParams = in.readHashMap(HashMap.class.getClassLoader());
    }

    public HashMap getParams() {
        return defaultParams;
    }

    /**
     * Subclasses replace the secret entry for endpoints that need a different one.
     */
    private void initDefaultParams() {
        defaultParams = new HashMap();
        defaultParams.put(CLIENT_ID_KEY, CLIENT_ID_DEFAULT);
        defaultParams.put(CLIENT_SECRET_KEY, CLIENT_SECRET_DEFAULT);
    }

}
