/*
 * The superclass binds its views first, then the photo view is added. unbind clears the photo view
 * before handing over to the superclass.
 */
package com.sybelix.news.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.sybelix.news.R;

/**
 * Adds the photo view to the base toolbar binding.
 */
public class DetailsPhotoFragment_ViewBinding extends BaseDetailsFragment_ViewBinding {
  /**
   * Kept apart from the superclass's own target, so a repeated unbind is caught here before super
   * is called.
   */
  private DetailsPhotoFragment target;

  @UiThread
  public DetailsPhotoFragment_ViewBinding(DetailsPhotoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    DetailsPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;

    super.unbind();
  }
}
