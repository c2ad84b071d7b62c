/*
 * Video variant of the news card, using the same layout and binding as NewsViewHolder plus a play
 * button made visible on each bind.
 */
package com.sybelix.news.holders;

import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.sybelix.news.R;
import com.sybelix.news.models.post.Post;

public class NewsVideoViewHolder extends NewsViewHolder
{
    @BindView(R.id.play_btn)
    AppCompatImageView playBtn;

    public static NewsVideoViewHolder createViewHolder(ViewGroup parent, int type)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vh_news, parent, false);

        return new NewsVideoViewHolder(view);
    }

    public NewsVideoViewHolder(View itemView) {
        // ButterKnife.bind in the super constructor looks up the binding class for the runtime
        // class, so playBtn is bound there too.
        super(itemView);
    }

    @Override
    public void bind(int position, Post post) {
        super.bind(position, post);

        playBtn.setVisibility(View.VISIBLE);
    }
}
