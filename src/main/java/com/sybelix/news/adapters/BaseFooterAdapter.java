/*
 * Builds a RecyclerView adapter whose rows are a subclass's items followed by one footer row
 * holding a tinted progress spinner. The final holder callbacks send the last position to
 * FooterViewHolder and every other position to the three abstract hooks. Subclasses pass
 * mProgressBar to addFooter in their constructor, then show or hide it with enableFooter and
 * disableFooter while the row stays counted.
 */
package com.sybelix.news.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.sybelix.news.R;
import com.sybelix.news.holders.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are the subclass's items followed by a footer. The last position, getItemCount() - 1, is
 * always reported as footer type FOOTER_PROGRESS, so subclasses must count the footer in
 * getItemCount.
 */
public abstract class  BaseFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public static final String TAG = BaseFooterAdapter.class.getName();
    /**
     * Views shown in the footer row; index 0 is the one bound to the last position.
     */
    List<View> footers = new ArrayList<>();
    protected ProgressBar mProgressBar;

    abstract RecyclerView.ViewHolder onCreateNonFooterHolder(ViewGroup parent, int viewType);

    abstract void onBindNonFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    abstract int getNonFooterItemViewType(int position);

    BaseFooterAdapter(Context ctx)
    {
       mProgressBar = new ProgressBar(ctx);
       mProgressBar.setVisibility(View.GONE);
       // The spinner starts hidden, and its indeterminate drawable is multiplied by colorPrimary
       // to take the app colour.
       mProgressBar.getIndeterminateDrawable().setColorFilter(ctx.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any exception while creating a holder is logged at debug level and null is returned
        // instead of the exception being thrown.
        try {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case FooterViewHolder.FOOTER_PROGRESS:
                    holder = FooterViewHolder.createViewHolder(parent, viewType);
                    break;
                default:
                    holder = onCreateNonFooterHolder(parent, viewType);
                    break;
            }
            return holder;
        }
        catch (Exception e)
        {
            Log.d(TAG, "Error while creating ViewHolder", e);
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            // With 3 items, getItemCount is 4, so position 3 maps to footers index 3 - 3 = 0.
            if (position >= getItemCount() - 1 && holder instanceof FooterViewHolder) {
                View v = footers.get(position - (getItemCount() - 1));
                ((FooterViewHolder) holder).clear(v);
            }
            // Called for every position, the footer row included, so subclass binds check the
            // holder type before binding.
            onBindNonFooterViewHolder(holder, position);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error while binding viewholder", e);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // the last position is the footer
        if (position >= getItemCount() - 1)
            return FooterViewHolder.FOOTER_PROGRESS;
        return getNonFooterItemViewType(position);
    }

    public void disableFooter()
    {
        mProgressBar.setVisibility(View.GONE);
    }

    public void enableFooter()
    {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    protected void addFooter(View footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
            notifyItemInserted(getItemCount() + footers.size() - 1);
        }
    }

    public void removeFooter(View footer) {
        // The removed position is worked out from the view's index before the view leaves the
        // list.
        if (footers.contains(footer)) {
            notifyItemRemoved(getItemCount() + footers.indexOf(footer));
            footers.remove(footer);
            // A view can have only one parent, so detaching it here lets the same view be added to
            // a layout again.
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }

        }
    }
}
