/*
 * Shows the posts of one feed type as news rows followed by the base class's progress footer,
 * choosing a video or a link layout per post. The post list is fetched from DataManager's feed
 * holder by mType on each call, so count, view type and binding all follow the shared list. Item
 * clicks go to an optional Callback, and one timestamp shared by every row drops clicks less than
 * 1500 ms apart.
 */
package com.sybelix.news.adapters;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.holders.NewsVideoViewHolder;
import com.sybelix.news.holders.NewsViewHolder;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.network.params.FeedParams;

import java.util.List;

public class FeedAdapter extends BaseFooterAdapter{

    public static final String TAG = FeedAdapter.class.getName();
    /**
     * Time of the last accepted click on SystemClock.elapsedRealtime's clock, in milliseconds;
     * shared by all rows.
     */
    private long lastClickTime = 0;

    @Nullable
    private Callback callback;
    /**
     * Feed type used to look up the post list on every access.
     */
    private FeedParams.Types mType;
    public static abstract class Callback {

        protected abstract void onItemClick(@NonNull final RecyclerView.ViewHolder holder,
                                            @NonNull final View view,
                                            @NonNull final Post item,
                                            final int position);

    }

    public FeedAdapter(FeedParams.Types mType, Context ctx)
    {
        super(ctx);
        this.mType = mType;
        // Registers the spinner as footer index 0, which BaseFooterAdapter binds to the last row.
        addFooter(mProgressBar);
    }

    @Override
    RecyclerView.ViewHolder onCreateNonFooterHolder(ViewGroup parent, int viewType) {
        NewsViewHolder holder;
        switch (viewType) {
            case NewsViewHolder.NEWS_TYPE_VIDEO:
                holder = NewsVideoViewHolder.createViewHolder(parent, viewType);
                break;
            default:
                holder = NewsViewHolder.createViewHolder(parent, viewType);

                break;
        }
        return holder;
    }

    @Override
    int getNonFooterItemViewType(int position) {
        // Example: type "video" with a link gives NEWS_TYPE_VIDEO, while type "video" without a
        // link and no video type gives NEWS_TYPE_LINK.
        Post post =  getAppropriateList().get(position);
        // A post uses the video layout when its Facebook type is "video" and it has a link, or when
        // any video type is set. Every other post gets the link layout.
        if ((post.getFbPostType()!=null && post.getFbPostType().equals("video") && post.getVideoLink() != null) ||
                (post.getVideoType() != null))
        {
            return NewsViewHolder.NEWS_TYPE_VIDEO;
        }
        return NewsViewHolder.NEWS_TYPE_LINK;
    }

    @Override
    void onBindNonFooterViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof NewsViewHolder){
                ((NewsViewHolder) holder).bind(position, getAppropriateList().get(position));

                ((NewsViewHolder)holder).setClickListener(v -> {
                    // ignore clicks that come too quickly after the previous one
                    if ((SystemClock.elapsedRealtime() - lastClickTime) >= 1500){

                        // The position is read at click time rather than taken from the bind,
                        // because rows may have moved since; NO_POSITION means the holder no
                        // longer has a place in the adapter.
                        int pos = holder.getAdapterPosition();
                        // The timestamp is updated even when no callback is set, so such a click
                        // still starts the 1500 ms window.
                        lastClickTime = SystemClock.elapsedRealtime();
                        if (callback!=null && pos != RecyclerView.NO_POSITION)
                        {
                            callback.onItemClick(holder,v, getAppropriateList().get(pos), pos);
                        }
                    }

                });

            } else if (holder instanceof NewsVideoViewHolder){

                ((NewsVideoViewHolder)holder).bind(position, getAppropriateList().get(position));

                ((NewsVideoViewHolder)holder).setClickListener(v -> {
                    // A click at 10,000 ms followed by one at 11,000 ms drops the second (1,000 <
                    // 1,500); a click at 11,600 ms would pass.
                    if ((SystemClock.elapsedRealtime() - lastClickTime) >= 1500){

                        int pos = holder.getAdapterPosition();
                        lastClickTime = SystemClock.elapsedRealtime();
                        if (callback!=null && pos != RecyclerView.NO_POSITION)
                        {
                            callback.onItemClick(holder,v, getAppropriateList().get(pos), pos);
                        }
                    }
                });
            }


    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter. The list is looked up by mType on every call. The
        // footer row is counted after the posts.
        return getAppropriateList() == null ? 0 : getAppropriateList().size() + 1;
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {

    }

    private List<Post> getAppropriateList(){
        // Needs the feed holder to return a feed for mType; getItemCount's null check covers only
        // a missing post list.
        return DataManager.get().getFeedHolder().getFeedByType(mType).getPostsList();
    }

    public void setCallback(@Nullable Callback callback) {
        // Passing null turns item clicks into no-ops.
        this.callback = callback;
    }

}
