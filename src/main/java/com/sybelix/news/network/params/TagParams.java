/*
 * Query parameters for the tags list: every tag, with its post count included and used as the
 * descending sort key, on page 1, added to the base client id and secret.
 */
package com.sybelix.news.network.params;

public class TagParams extends BaseParams {
    private static final String INCLUDE_TAGS = "count.posts";
    private static final String ORDER_TAGS = INCLUDE_TAGS + " DESC";
    /**
     * The limit is the string "all", not a number.
     */
    private static final String LIMIT_TAGS = "all";
    private static final int PAGE_TAGS = 1;

    public TagParams() {

        initTagParams();
    }

    private void initTagParams() {
        defaultParams.put(INCLUDE_KEY, INCLUDE_TAGS);
        defaultParams.put(ORDER_KEY, ORDER_TAGS);
        defaultParams.put(LIMIT_KEY, LIMIT_TAGS);
        defaultParams.put(PAGE_KEY, PAGE_TAGS);

    }

}
