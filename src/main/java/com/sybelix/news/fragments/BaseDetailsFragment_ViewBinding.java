/*
 * Binds a BaseDetailsFragment's toolbar from its inflated view and clears that field on unbind, as
 * the Unbinder ButterKnife.bind returns for that class.
 */
package com.sybelix.news.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelix.news.R;

public class BaseDetailsFragment_ViewBinding implements Unbinder {
  private BaseDetailsFragment target;

  @UiThread
  public BaseDetailsFragment_ViewBinding(BaseDetailsFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks dashboard_toolbar, so every subclass layout must contain it.
    target.profileToolbar = Utils.findRequiredViewAsType(source, R.id.dashboard_toolbar, "field 'profileToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDetailsFragment target = this.target;
    // A second unbind throws, which is why the fragment nulls its unbinder after one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileToolbar = null;
  }
}
