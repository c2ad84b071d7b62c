/*
 * One row of the media list, showing a category title above a horizontal strip of that category's
 * posts. bind gives the strip a new layout manager and a nested Adapter over the Feed. The adapter
 * inflates a CategoryNestedPostViewHolder for each post. Taps on a post card and on the see-all
 * view are sent to the hosting context, which must implement OnMediaClickListener.
 */
package com.sybelix.news.holders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sybelix.news.R;
import com.sybelix.news.models.feed.Feed;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.utils.Util;

public class CategoryViewHolder extends RecyclerView.ViewHolder
{

    @BindView(R.id.category_posts_container)
    public RecyclerView categoryPostsRecycler;

    @BindView(R.id.media_category_name)
    TextView category;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(int pos, Feed feed){
        // A new adapter and layout manager are created on every bind and replace whatever the
        // strip showed before.
        Adapter adapter = new Adapter(feed);

        LinearLayoutManager layout = new LinearLayoutManager(category.getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryPostsRecycler.setLayoutManager(layout);
        categoryPostsRecycler.setAdapter(adapter);

        category.setText(Util.firstLetterToUpperCase(feed.getCategoryName()));
    }

    @OnClick(R.id.see_all)
    void openCategoryFeed(View v){
        // Throws ClassCastException if the context does not implement OnMediaClickListener.
        OnMediaClickListener mediaClickListener = (OnMediaClickListener) v.getContext();
        // The category is read back from the displayed title in lower case, so what the listener
        // receives depends on the text bind set.
        mediaClickListener.onClickCategory(category.getText().toString().toLowerCase());
    }

    public interface OnMediaClickListener {
        void onClickMedia(Post post);
        void onClickCategory(String category);

    }

    /**
     * Holds the Feed given to it and indexes its post list by adapter position.
     */
    static class Adapter extends RecyclerView.Adapter<CategoryNestedPostViewHolder> {

        final Feed feed;
        Adapter(Feed mediaList){
            this.feed = mediaList;
        }

        @Override
        public CategoryNestedPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vh_category_post, parent, false);

            return new CategoryNestedPostViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CategoryNestedPostViewHolder holder, int position) {
            final Post post = feed.getPostsList().get(position);
            holder.bind(position, post);

            // The card tap listener is attached here rather than in the holder, and it replaces
            // the one from any earlier bind.
            holder.mainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnMediaClickListener mediaClickListener = (OnMediaClickListener) v.getContext();
                    mediaClickListener.onClickMedia(post);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null post list counts as zero items, so the strip stays empty instead of throwing.
            return feed.getPostsList() == null ? 0 : feed.getPostsList().size();
        }
    }
}
