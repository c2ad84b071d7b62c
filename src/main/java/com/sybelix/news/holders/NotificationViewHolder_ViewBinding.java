/*
 * Looks up each view of a NotificationViewHolder row by its id and stores it in the holder's
 * fields. unbind clears those fields again.
 */
package com.sybelix.news.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelix.news.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationViewHolder target;

  @UiThread
  public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated layout or the view is
    // not of the given class. A layout that drops one of these ids therefore fails at bind time
    // rather than later.
    target.imgNot = Utils.findRequiredViewAsType(source, R.id.not_img, "field 'imgNot'", AppCompatImageView.class);
    target.notTitle = Utils.findRequiredViewAsType(source, R.id.not_title, "field 'notTitle'", AppCompatTextView.class);
    target.notDescription = Utils.findRequiredViewAsType(source, R.id.not_description, "field 'notDescription'", AppCompatTextView.class);
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", LinearLayout.class);
    target.viewBackground = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'viewBackground'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NotificationViewHolder target = this.target;
    // A second unbind throws because target was already set to null. Nulling the fields releases
    // the views the holder was keeping.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNot = null;
    target.notTitle = null;
    target.notDescription = null;
    target.viewForeground = null;
    target.viewBackground = null;
  }
}
