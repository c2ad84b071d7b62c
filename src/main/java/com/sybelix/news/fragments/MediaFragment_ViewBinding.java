/*
 * Connects MediaFragment's categoriesRecycler field to the view with id categories_container, and
 * clears the field again on unbind.
 */
package com.sybelix.news.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelix.news.R;

public class MediaFragment_ViewBinding implements Unbinder {
    private MediaFragment target;

    @UiThread
    public MediaFragment_ViewBinding(MediaFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a RecyclerView; the
        // quoted field name appears in that error.
        target.categoriesRecycler = Utils.findRequiredViewAsType(source, R.id.categories_container,
                "field 'categoriesRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaFragment target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoriesRecycler = null;
    }
}
