/*
 * Keeps an optional empty view's visibility in step with the adapter's rows. An observer is moved
 * onto whichever adapter is set and runs the check on full changes, inserts and removes. Setting
 * either the adapter or the empty view also runs the check at once.
 */
package com.sybelix.news.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sybelix.news.holders.FooterViewHolder;

/**
 * A RecyclerView that shows its empty view while its adapter has nothing to list: no rows, or only
 * the loading footer.
 */
public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With no rows the loop never runs and empty stays true; otherwise the loop stops at the first
     * row that is not the progress footer. A lone footer row therefore still counts as empty.
     */
    private void checkIfEmpty() {
        Adapter<?> adapter = getAdapter();
        // Either one may arrive first, so the check waits until both are set.
        if (emptyView == null || adapter == null) {
            return;
        }
        boolean empty = true;
        for (int i = 0; i < adapter.getItemCount() && empty; i++) {
            empty = adapter.getItemViewType(i) == FooterViewHolder.FOOTER_PROGRESS;
        }
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first stops a replaced adapter's later changes from toggling this view.
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }
}
