/*
 * Binds a VideoPanelHelper to the views under a root view and later releases them. The constructor
 * looks up each required view by id and casts it to its field's type. It stores each view on the
 * target. It then attaches debounced click listeners to the close, minimize and read-more views,
 * which forward to the target's closePanel, togglePanel and showDetailsPost. unbind may run only
 * once after construction. It nulls the target's view fields, detaches the three listeners and
 * drops every reference this object holds.
 */
package com.sybelix.news.helpers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.sybelix.news.R;
import com.sybelix.news.views.DraggableRelativeLayout;

public class VideoPanelHelper_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a second unbind call is detected.
   */
  private VideoPanelHelper target;

  /**
   * The three clickable views are kept here as well as on the target, because unbind nulls the
   * target fields before it removes the listeners.
   */
  private View closeBtnView;

  private View minimizeBtnView;

  private View readMoreView;

  @UiThread
  public VideoPanelHelper_ViewBinding(final VideoPanelHelper target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws an IllegalStateException when the id is absent
    // from source or the view has the wrong type. The quoted string only names the field in that
    // message.
    target.mainVideoPanelContainer = Utils.findRequiredViewAsType(source, R.id.main_video_panel_container, "field 'mainVideoPanelContainer'", DraggableRelativeLayout.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.jwplayer, "field 'mPlayerView'", JWPlayerView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.news_description, "field 'description'", TextView.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", LinearLayout.class);
    target.descContainer = Utils.findRequiredViewAsType(source, R.id.descr_container, "field 'descContainer'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'imgButton' and method 'closePanel'");
    target.imgButton = Utils.castView(view, R.id.close_btn, "field 'imgButton'", ImageButton.class);
    closeBtnView = view;
    // DebouncingOnClickListener ignores clicks until its re-enable task posted to the main thread
    // has run, so a fast double tap calls closePanel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closePanel();
      }
    });
    view = Utils.findRequiredView(source, R.id.small_video_btn, "field 'minimizeBtn' and method 'togglePanel'");
    target.minimizeBtn = Utils.castView(view, R.id.small_video_btn, "field 'minimizeBtn'", ImageButton.class);
    minimizeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.togglePanel();
      }
    });
    view = Utils.findRequiredView(source, R.id.read_more, "field 'readMore' and method 'showDetailsPost'");
    target.readMore = Utils.castView(view, R.id.read_more, "field 'readMore'", FloatingActionButton.class);
    readMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Only this handler passes the clicked view on to the target.
        target.showDetailsPost(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPanelHelper target = this.target;
    // A second unbind throws instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainVideoPanelContainer = null;
    target.newsTitle = null;
    target.mPlayerView = null;
    target.description = null;
    target.topContainer = null;
    target.descContainer = null;
    target.imgButton = null;
    target.minimizeBtn = null;
    target.readMore = null;

    // Clearing the listeners stops the views from keeping the anonymous listeners, and through
    // them the target, reachable.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    minimizeBtnView.setOnClickListener(null);
    minimizeBtnView = null;
    readMoreView.setOnClickListener(null);
    readMoreView = null;
  }
}
