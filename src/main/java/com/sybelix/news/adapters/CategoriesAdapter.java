/*
 * Lists category feeds, one vh_category row each bound through CategoryViewHolder. The feeds are
 * read from DataManager's feed holder on every call, so the count follows the shared list. Each
 * row's inner horizontal list keeps its scroll offset across recycling: onViewRecycled stores it
 * by adapter position and onBindViewHolder replays it.
 */
package com.sybelix.news.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelix.news.R;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.holders.CategoryViewHolder;
import com.sybelix.news.models.feed.Feed;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoryViewHolder>  {

    /**
     * Horizontal scroll offset in pixels of each row's inner list, keyed by adapter position.
     */
    HashMap<Integer, Integer> scrollX = new HashMap<>();

    public CategoriesAdapter() {
        super();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_category,parent,false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(position,getItem(position));
        // restore the horizontal scroll offset saved when the view was recycled
        Integer x= scrollX.get(holder.getAdapterPosition());
        // The scroll is posted to the inner list so it runs after the current bind has returned.
        if(x!=null)
            holder.categoryPostsRecycler.post(() -> holder.categoryPostsRecycler.scrollBy(x, 0));
    }

    @Override
    public void onViewRecycled(CategoryViewHolder holder) {
        int sX = holder.categoryPostsRecycler.computeHorizontalScrollOffset();
        scrollX.put(holder.getAdapterPosition(),sX);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one fixed type is returned.
        return 1;
    }

    public int getItemCount() {
        return getItems().size();
    }

    public Feed getItem(int position) {
        return getItems().get(position);
    }

    public ArrayList<Feed> getItems() {
       return DataManager.get().getFeedHolder().getCategoryFeeds();
    }

    @Override
    public void onViewDetachedFromWindow(final CategoryViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
