/*
 * Finds the fragment's four bound views in the inflated layout and assigns them to its fields;
 * unbind sets those fields back to null.
 */
package com.sybelix.news.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelix.news.R;
import com.sybelix.news.views.EmptyRecyclerView;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  @UiThread
  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notification_recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.fragment_feed_progress, "field 'mProgress'", ProgressBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.not_history_container, "field 'mContainer'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.not_empty_view, "field 'emptyText'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    // Unbinding works only once: a second call throws IllegalStateException because the target has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mContainer = null;
    target.emptyText = null;
  }
}
