/*
 * Generated binding for CategoryNestedPostViewHolder. The constructor fills each of the holder's
 * nine view fields from the item view by id. unbind nulls those fields again. No click handlers
 * are registered here, because the holder and its adapter set listeners themselves.
 */
package com.sybelix.news.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelix.news.R;
import com.sybelix.news.views.TargetImageView;

public class CategoryNestedPostViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private CategoryNestedPostViewHolder target;

  @UiThread
  public CategoryNestedPostViewHolder_ViewBinding(CategoryNestedPostViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from
    // source or the view has another type. The holder therefore cannot be built from a layout that
    // lacks any of these views.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.vh_media_container, "field 'mainContainer'", CardView.class);
    target.domainIcon = Utils.findRequiredViewAsType(source, R.id.domain_thumb, "field 'domainIcon'", AppCompatImageView.class);
    target.domainName = Utils.findRequiredViewAsType(source, R.id.domain_name, "field 'domainName'", AppCompatTextView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", AppCompatTextView.class);
    target.publishedDate = Utils.findRequiredViewAsType(source, R.id.published_date, "field 'publishedDate'", AppCompatTextView.class);
    target.newsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'newsImage'", TargetImageView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", AppCompatImageView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.news_button_like, "field 'btnLike'", AppCompatTextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.news_button_share, "field 'btnShare'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryNestedPostViewHolder target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected while the holder object lives on.
    target.mainContainer = null;
    target.domainIcon = null;
    target.domainName = null;
    target.newsTitle = null;
    target.publishedDate = null;
    target.newsImage = null;
    target.playBtn = null;
    target.btnLike = null;
    target.btnShare = null;
  }
}
