/*
 * Base for post list holders; subclasses must fill their views from a Post and its position.
 */
package com.sybelix.news.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sybelix.news.models.post.Post;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder
{
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    abstract void bind(int position, Post post);
}
