/*
 * Query parameters for post feeds, chosen by a Types value. Top stories use a fixed filter and
 * order posts by schedule success time. Shared, throwback and dayspatch feeds share one base set
 * and differ only in client secret, and in search term and filter when searching. Non-search
 * shared-family feeds filter on a seven-day published_at window, whose start is kept in sDate and
 * read back through getDate. Paging helpers edit the page entry in place. The map and several
 * string fields round-trip through a Parcel.
 */
package com.sybelix.news.network.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class FeedParams extends BaseParams implements Parcelable{
    //Filter, include, order and status values
    private static final String FILTER_PREFIX_FB_POST = "shared_is_fb_post:";
    private static final String FILTER_SCHEDULE_TARGET = "shared_schedule_target_page:";
    private static final String FILTER_SCHEDULES = "shared_schedules.status:";
    private static final String INCLUDE_TOP_STORIES = "shared_schedules,shared_related_post,shared_related_post.shared_categories,author,media,jw_video_data";
    private static final String INCLUDE_SHARED_STORIES = "shared_schedules,shared_categories,author,tags,jw_video_data";
    private static final String STATUS_TOP_STORIES = "forfb";
    private static final String VISIBLE_IN_BLOG = "true";
    private static final String ORDER_TOP_STORIES = "shared_schedules.successful_at desc";
    public static final String KEY = "com.sybelix.recipes.FeedParams";
    private static final String SEARCH_KEY = "content";

    //Defaults
    private static final int PAGE_DEFAULT = 1;
    private static final int LIMIT_DEFAULT = 25;

    public static final Parcelable.Creator<FeedParams> CREATOR
            = new Parcelable.Creator<FeedParams>() {
        public FeedParams createFromParcel(Parcel in) {
            return new FeedParams(in);
        }

        public FeedParams[] newArray(int size) {
            return new FeedParams[size];
        }
    };

    private String mTag;
    private String mSection;
    private int mLimit = LIMIT_DEFAULT;
    private String mOffset;
    private String mFood;
    private String mSaved;
    private Date sDate;


    public enum Types {
        TopStories,
        SharedStories,
        ThrowbackStories,
        DayspatchStories,
        Search,
        Category
    }

    /**
     * Search and Category have no case here and keep only the base client id and secret, with no
     * page or limit entry.
     */
    public FeedParams(Types type) {

        switch (type) {
            case TopStories:
                initTopStoriesParams();
                break;
            case SharedStories:
                initSharedStoriesParams();
                break;
            case ThrowbackStories:
                initThrowbackStoriesParams();
                break;
            case DayspatchStories:
                initDayspatchStoriesParams();
                break;
            default:
        }
    }

    /**
     * Only the three shared-family types have search setups; any other type leaves just the base
     * entries.
     */
    public FeedParams(Types type, String searchQuery) {

        switch (type) {
            case SharedStories:
                initSharedStoriesParamsSearch(searchQuery);
                break;
            case ThrowbackStories:
                initThrowbackStoriesParamsSearch(searchQuery);
                break;
            case DayspatchStories:
                initDayspatchStoriesParamsSearch(searchQuery);
                break;
            default:
        }
    }

    /**
     * Must read in the same order writeToParcel writes: map first, then tag, section, limit,
     * offset, food, saved.
     */
    protected FeedParams(Parcel in) {
        super(in);
        mTag = in.readString();
        mSection = in.readString();
        mLimit = in.readInt();
        mOffset = in.readString();
        mFood = in.readString();
        mSaved = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first because the BaseParams parcel constructor reads the map before this class
        // reads its own fields.
        dest.writeMap(defaultParams);
        dest.writeString(mTag);
        dest.writeString(mSection);
        dest.writeInt(mLimit);
        dest.writeString(mOffset);
        dest.writeString(mFood);
        dest.writeString(mSaved);
    }

    @Override
    public HashMap getParams() {
        return defaultParams;
    }

    public void resetPageDefault() {
        defaultParams.put(PAGE_KEY, PAGE_DEFAULT);
    }

    private void resetFilterToDefault() {
        defaultParams.remove(FILTER_KEY);
    }

    private void resetLimitToDefault() {
        defaultParams.put(LIMIT_KEY, LIMIT_DEFAULT);
    }

    /**
     * Joins three conditions with '+', producing
     * shared_is_fb_post:true+shared_schedule_target_page:[20]+shared_schedules.status:successful.
     */
    private void initTopStoriesParams() {
        defaultParams.put(FILTER_KEY, FILTER_PREFIX_FB_POST + VISIBLE_IN_BLOG + '+' + FILTER_SCHEDULE_TARGET + "[20]" + '+'
                + FILTER_SCHEDULES + "successful");
        defaultParams.put(INCLUDE_KEY, INCLUDE_TOP_STORIES);
        defaultParams.put(ORDER_KEY, ORDER_TOP_STORIES);
        defaultParams.put(STATUS_KEY, STATUS_TOP_STORIES);
        defaultParams.put(LIMIT_KEY, LIMIT_DEFAULT);
        defaultParams.put(PAGE_KEY, PAGE_DEFAULT);
    }

    /**
     * initDate writes the filter entry, so a search setup that wants a different filter must put
     * it after calling this.
     */
    private void initSharedStoriesParams() {
        defaultParams.put(INCLUDE_KEY, INCLUDE_SHARED_STORIES);
        defaultParams.put(ORDER_KEY, ORDER);
        defaultParams.put(VISIBLE_IN_BLOG_KEY, VISIBLE_IN_BLOG);
        defaultParams.put(PAGE_KEY, PAGE_DEFAULT);
        defaultParams.put(LIMIT_KEY, 10);
        defaultParams.put(STATUS_KEY, STATUS);

        initDate(new Date());
    }

    /**
     * Replaces the date-window filter with page:0, so search results are not limited to the last
     * seven days. sDate is still set.
     */
    private void initSharedStoriesParamsSearch(String query) {
        initSharedStoriesParams();
        defaultParams.put(SEARCH_KEY, query);
        defaultParams.put(FILTER_KEY, "page:0");
        defaultParams.put(LIMIT_KEY, 10);
    }

    /**
     * Same entries as shared stories, sent with the throwback client secret.
     */
    private void initThrowbackStoriesParams() {
        initSharedStoriesParams();
        defaultParams.put(CLIENT_SECRET_KEY, CLIENT_SECRET_THROWBACK);
    }

    private void initThrowbackStoriesParamsSearch(String query) {
        initSharedStoriesParams();
        defaultParams.put(CLIENT_SECRET_KEY, CLIENT_SECRET_THROWBACK);
        defaultParams.put(SEARCH_KEY, query);
        defaultParams.put(FILTER_KEY, "page:0");
        defaultParams.put(LIMIT_KEY, 10);
    }

    /**
     * Same entries as shared stories, sent with the dayspatch client secret.
     */
    private void initDayspatchStoriesParams() {
        initSharedStoriesParams();
        defaultParams.put(CLIENT_SECRET_KEY, CLIENT_SECRET_DAYSPATCH);
    }

    private void initDayspatchStoriesParamsSearch(String query) {
        initSharedStoriesParams();
        defaultParams.put(CLIENT_SECRET_KEY, CLIENT_SECRET_DAYSPATCH);
        defaultParams.put(SEARCH_KEY, query);
        defaultParams.put(FILTER_KEY, "page:0");
        defaultParams.put(LIMIT_KEY, 10);
    }

    /**
     * For an end date D, the filter runs from D minus 7 days through D, both written as
     * yyyy-MM-dd. sDate keeps the lower bound.
     */
    public void initDate(Date endDate) {
        sDate = decreaseDateSevenDays(endDate);
        String startDate = formatDate(sDate);
        String eDate = formatDate(endDate);
        defaultParams.put(FILTER_KEY, "page:0+published_at:>='" + startDate + "'+published_at:<='" + eDate + "'");
    }

    /**
     * Same lower bound as initDate, but the upper bound is the day before endDate, so the window
     * runs from D minus 7 days to D minus 1 day.
     */
    public void setDate(Date endDate) {
        sDate = decreaseDateSevenDays(endDate);
        String startDate = formatDate(sDate);
        String eDate = formatDate(decreaseDateOneDay(endDate));
        defaultParams.put(FILTER_KEY, "page:0+published_at:>='" + startDate + "'+published_at:<='" + eDate + "'");
    }

    private Date decreaseDateOneDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    /**
     * Calendar handles month and year rollover, so subtracting seven days across a month boundary
     * gives the correct calendar date.
     */
    private Date decreaseDateSevenDays(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -7);
        return cal.getTime();
    }

    /**
     * Formats with the default locale and time zone, the same zone Calendar.getInstance uses for
     * the day arithmetic.
     */
    private String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * Unboxes the stored page, so it throws a NullPointerException when the map has no page entry,
     * as with Search or Category.
     */
    public void increasePage() {
        defaultParams.put(PAGE_KEY, (Integer) defaultParams.get(PAGE_KEY)+1);
    }

    public void setPage(int page) {
        defaultParams.put(PAGE_KEY, page);
    }

    public int getPage() {
        return (Integer)  defaultParams.get(PAGE_KEY);
    }

    /**
     * There is no lower bound; calling this at page 1 stores 0.
     */
    public void decreasePage() {
        defaultParams.put(PAGE_KEY, (Integer) defaultParams.get(PAGE_KEY)-1);
    }

    /**
     * Casts to Integer, which holds for every limit this class stores.
     */
    public int getLimit() {
        return (Integer) defaultParams.get(LIMIT_KEY);
    }

    public void setLimit(int limit) {
        defaultParams.put(LIMIT_KEY, limit);
    }

    /**
     * Null until initDate or setDate runs, as with TopStories, and after restoring from a Parcel,
     * since sDate is not written.
     */
    public Date getDate() {
        return sDate;
    }
}
