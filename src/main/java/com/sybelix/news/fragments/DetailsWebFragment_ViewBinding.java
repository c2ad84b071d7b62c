/*
 * Extends the toolbar binding with the web fragment's WebView and progress bar. The constructor
 * binds the base toolbar first and then these two views, and unbind clears these before the base
 * field.
 */
package com.sybelix.news.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.sybelix.news.R;

public class DetailsWebFragment_ViewBinding extends BaseDetailsFragment_ViewBinding {
  private DetailsWebFragment target;

  @UiThread
  public DetailsWebFragment_ViewBinding(DetailsWebFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required, so fragment_web_details must contain these ids or binding throws.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.fragment_webview_details, "field 'mWebview'", WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.fragment_details_progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DetailsWebFragment target = this.target;
    // This check stops a second unbind before the base class's own check is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mProgress = null;

    super.unbind();
  }
}
