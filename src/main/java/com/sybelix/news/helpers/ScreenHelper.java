package com.sybelix.news.helpers;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenHelper {
    /**
     * Large and extra large screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
