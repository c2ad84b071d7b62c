/*
 * Generated binding for NewsViewHolder. The constructor fills the eight view fields from the item
 * view. unbind nulls them once. It has no click wiring and is the superclass of the video holder's
 * binding.
 */
package com.sybelix.news.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelix.news.R;
import com.sybelix.news.views.TargetImageView;

public class NewsViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which throws if it is already null.
   */
  private NewsViewHolder target;

  @UiThread
  public NewsViewHolder_ViewBinding(NewsViewHolder target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws an IllegalStateException that names the field,
    // so every card layout must include all eight views.
    target.domainIcon = Utils.findRequiredViewAsType(source, R.id.domain_thumb, "field 'domainIcon'", AppCompatImageView.class);
    target.domainName = Utils.findRequiredViewAsType(source, R.id.domain_name, "field 'domainName'", AppCompatTextView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", AppCompatTextView.class);
    target.newsDescription = Utils.findRequiredViewAsType(source, R.id.news_description, "field 'newsDescription'", AppCompatTextView.class);
    target.newsBtnLike = Utils.findRequiredViewAsType(source, R.id.news_button_like, "field 'newsBtnLike'", AppCompatTextView.class);
    target.newsBtnShare = Utils.findRequiredViewAsType(source, R.id.news_button_share, "field 'newsBtnShare'", AppCompatTextView.class);
    target.publishedDate = Utils.findRequiredViewAsType(source, R.id.published_date, "field 'publishedDate'", AppCompatTextView.class);
    target.newsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'newsImage'", TargetImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind call fail at the check above.
    this.target = null;

    target.domainIcon = null;
    target.domainName = null;
    target.newsTitle = null;
    target.newsDescription = null;
    target.newsBtnLike = null;
    target.newsBtnShare = null;
    target.publishedDate = null;
    target.newsImage = null;
  }
}
