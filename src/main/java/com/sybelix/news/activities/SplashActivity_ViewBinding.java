/*
 * Looks up one required view by id in the source view and stores it on the activity's field.
 * unbind clears that field and the back reference, and a second unbind throws.
 */
package com.sybelix.news.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelix.news.R;

/**
 * Fills SplashActivity's snackbar container, where the no-connection snackbar shows.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is absent or the view is not a
    // RelativeLayout.
    target.splashSnackbarContainer = Utils.findRequiredViewAsType(source, R.id.splash_snackbar_container, "field 'splashSnackbarContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashSnackbarContainer = null;
  }
}
