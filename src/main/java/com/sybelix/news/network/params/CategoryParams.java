/*
 * Query parameters for one category feed. Shared filters by a category slug. Lol sends no filter
 * and replaces the base client secret with its own. Both ask for 50 published posts per page,
 * newest first, starting at page 1.
 */
package com.sybelix.news.network.params;

public class CategoryParams extends BaseParams {
    public static final String CLIENT_SECRET_LOL = "YOUR_LOL_CLIENT_SECRET";

    public enum Types {
        Shared,
        Lol
    }

    /**
     * A type with no case keeps only the base client id and secret.
     */
    public CategoryParams(Types type, String categorySlug) {
        switch (type) {
            case Shared:
                initSharedCategoryParams(categorySlug);
                break;
            case Lol:
                initLolCategoryParams();
                break;
            default:
        }
    }

    private void initSharedCategoryParams(String categorySlug) {
        // An empty slug still adds the filter, with nothing after the colon.
        defaultParams.put(FILTER_KEY, "shared_categories:" + categorySlug);
        defaultParams.put(INCLUDE_KEY, "shared_schedules,shared_categories,author,tags,jw_video_data");
        defaultParams.put(ORDER_KEY, CategoryParams.ORDER);
        defaultParams.put(STATUS_KEY, CategoryParams.STATUS);
        defaultParams.put(LIMIT_KEY, 50);
        defaultParams.put(PAGE_KEY, 1);
        defaultParams.put(VISIBLE_IN_BLOG_KEY, true);
    }

    private void initLolCategoryParams() {
        defaultParams.put(INCLUDE_KEY, "shared_schedules,shared_categories,author,tags,jw_video_data");
        defaultParams.put(ORDER_KEY, CategoryParams.ORDER);
        defaultParams.put(STATUS_KEY, CategoryParams.STATUS);
        defaultParams.put(LIMIT_KEY, 50);
        defaultParams.put(PAGE_KEY, 1);
        defaultParams.put(VISIBLE_IN_BLOG_KEY, true);
        defaultParams.put(CLIENT_SECRET_KEY, CLIENT_SECRET_LOL);
    }

    /**
     * Changes only the page entry; the filter, limit and secret stay as built.
     */
    public void setPage(int page) {
        defaultParams.put(PAGE_KEY, page);
    }

}
