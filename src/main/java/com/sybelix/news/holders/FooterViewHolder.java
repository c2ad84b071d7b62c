/*
 * Holds an arbitrary view at the foot of a list inside a centred, full-width FrameLayout. The
 * layout height wraps its content. clear swaps that content for a given view.
 */
package com.sybelix.news.holders;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    /**
     * View type id, distinct from NewsViewHolder's 1001 to 1003.
     */
    public static final int FOOTER_PROGRESS = 2001;

    FrameLayout base;

    public static FooterViewHolder createViewHolder(ViewGroup parent, int type) {
        FrameLayout base = new FrameLayout(parent.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        base.setLayoutParams(params);
        return new FooterViewHolder(base);
    }

    public FooterViewHolder(View itemView) {
        super(itemView);
        base = (FrameLayout) itemView;
    }

    /**
     * A View may have only one parent, so the view is detached from its old FrameLayout before it
     * is added. Otherwise addView would throw. A parent of any other type fails the cast.
     */
    public void clear(View view){
        base.removeAllViews();
        FrameLayout parent = (FrameLayout) view.getParent();
        if( parent != null ){
            parent.removeView(view);
        }
        base.addView(view);
    }
}
