/*
 * Generated binding for CategoryViewHolder. It fills the recycler and title fields and routes
 * debounced clicks on the see-all view to openCategoryFeed. unbind reverses this once.
 */
package com.sybelix.news.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelix.news.R;

public class CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryViewHolder target;

  /**
   * Kept so that unbind can detach the listener, since the see-all view has no field on the
   * holder.
   */
  private View seeAllView;

  @UiThread
  public CategoryViewHolder_ViewBinding(final CategoryViewHolder target, View source) {
    this.target = target;

    target.categoryPostsRecycler = Utils.findRequiredViewAsType(source, R.id.category_posts_container, "field 'categoryPostsRecycler'", RecyclerView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.media_category_name, "field 'category'", TextView.class);
    View view;
    // Throws an IllegalStateException if source has no see-all view.
    view = Utils.findRequiredView(source, R.id.see_all, "method 'openCategoryFeed'");
    seeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openCategoryFeed(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryPostsRecycler = null;
    target.category = null;

    // Removing the listener releases its reference to the holder.
    seeAllView.setOnClickListener(null);
    seeAllView = null;
  }
}
