package com.sybelix.news.helpers;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Lays out one extra screen of rows beyond the visible ones, so they are ready before scrolling.
 */
public class PreCachingLinearLayoutManager extends LinearLayoutManager {
    private final Context context;

    public PreCachingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
