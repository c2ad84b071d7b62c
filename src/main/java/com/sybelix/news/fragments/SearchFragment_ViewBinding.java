/*
 * Connects a SearchFragment to its inflated layout: the constructor looks up six views by id and
 * stores them in the fragment's fields, then attaches a click handler to the clear button that
 * forwards to onClearBtnClick. unbind reverses this by nulling the fields and detaching the
 * listener, and it may run only once per binding.
 */
package com.sybelix.news.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sybelix.news.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private SearchFragment target;

  /**
   * Kept only so unbind can detach the click listener from the clear button.
   */
  private View clearBtnView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, and the
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.floatingSearchView = Utils.findRequiredViewAsType(source, R.id.fr_search_view, "field 'floatingSearchView'", FloatingSearchView.class);
    target.popularTags = Utils.findRequiredViewAsType(source, R.id.top_tags, "field 'popularTags'", TagContainerLayout.class);
    target.searchedTags = Utils.findRequiredViewAsType(source, R.id.searched_tags, "field 'searchedTags'", TagContainerLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'progress'", ProgressBar.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mainContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fr_set_clear_btn, "method 'onClearBtnClick'");
    clearBtnView = view;
    // The debouncing listener swallows repeat clicks that arrive in quick succession, so
    // onClearBtnClick fires once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClearBtnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind call throws here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.floatingSearchView = null;
    target.popularTags = null;
    target.searchedTags = null;
    target.progress = null;
    target.mainContainer = null;

    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}
