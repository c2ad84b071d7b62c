package com.sybelix.news.holders;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.Utils;

import com.sybelix.news.R;

/**
 * Generated binding that extends the base news binding with the play button field.
 */
public class NewsVideoViewHolder_ViewBinding extends NewsViewHolder_ViewBinding {
  private NewsVideoViewHolder target;

  @UiThread
  public NewsVideoViewHolder_ViewBinding(NewsVideoViewHolder target, View source) {
    // The base fields are bound first, then the play button.
    super(target, source);
    this.target = target;

    target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    NewsVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each level keeps its own target reference, so each checks for an already-cleared binding on
    // its own.
    this.target = null;

    target.playBtn = null;

    // The subclass clears its field before the base class clears the rest.
    super.unbind();
  }
}
