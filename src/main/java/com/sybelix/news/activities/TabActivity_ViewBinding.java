/*
 * Binds four required views from the activity's layout onto its fields at construction, and sets
 * them back to null in unbind. unbind works only once: the target reference is cleared first, so a
 * repeated call throws.
 */
package com.sybelix.news.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelix.news.R;

/**
 * Fills TabActivity's tabs, fragment container, progress and main container from its layout.
 */
public class TabActivity_ViewBinding implements Unbinder {
  private TabActivity target;

  @UiThread
  public TabActivity_ViewBinding(TabActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or holds a view of another type. A
    // layout change that drops or retypes any of these views therefore fails here rather than
    // later.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.tab_activity_progress, "field 'progress'", ProgressBar.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.tab_coordinator, "field 'mainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.fragmentContainer = null;
    target.progress = null;
    target.mainContainer = null;
  }
}
