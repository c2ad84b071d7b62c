/*
 * Loads news feeds over the network for a list screen and writes the results into the shared
 * FeedHolder held by DataManager. The public entry points search, category, refresh and loadMore
 * record an action code in mAction and pick a request builder by mType. Each builder clears
 * earlier subscriptions and subscribes a fresh FeedResponseHandler. When the response arrives, the
 * handler reads mAction and mType to decide whether to append, replace or reinstall the feed, then
 * updates the adapter and views that the subclass supplies through the abstract getters. setType
 * must be called first, and a FeedHolder must already be stored in DataManager before a page is
 * requested or a response is handled.
 */
package com.sybelix.news.helpers;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.sybelix.news.R;
import com.sybelix.news.adapters.FeedAdapter;
import com.sybelix.news.models.feed.Feed;
import com.sybelix.news.network.NetworkClient;
import com.sybelix.news.network.params.CategoryParams;
import com.sybelix.news.network.params.FeedParams;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.Date;

public abstract class FeedDataHelper {
    /**
     * Action codes stored in mAction while a request is in flight; handleResponse branches on
     * them.
     */
    static final int ONLOAD_MORE = 0;
    static final int REFRESH = 1;
    static final int CATEGORY = 2;
    static final int SEARCH = 3;

    /**
     * Holds only the current request's subscription, since each call clears it before adding a new
     * one.
     */
    private CompositeDisposable mCompDisposable;
    private int mAction;
    private String query;
    private String category;
    private FeedParams.Types mType;

    /**
     * Supplied by the subclass: the context, list, adapter and refresh control that the response
     * handler updates, plus initAdapter, which is called after search or category results replace
     * the stored feed.
     */
    abstract public Context getContext ();
    abstract public FeedAdapter getAdapter ();
    abstract public RecyclerView getRecyclerView();
    abstract public SwipeRefreshLayout getRefreshLayout ();
    abstract public void hideProgress ();
    abstract public void initAdapter ();
    public FeedDataHelper () {
        mCompDisposable = new CompositeDisposable();
    }

    /**
     * Must be set before refresh or loadMore, since switching on a null mType throws. It also
     * names the slot in FeedHolder where responses are stored.
     */
    public void setType (FeedParams.Types type) {
        this.mType = type;
    }

    /**
     * Starts a new search request
     * @param query Search query
     */
    public void search (String query) {
        // The result is stored under mType, not under Search, so the caller sets the Search type
        // beforehand. The query is also reused by later refresh and loadMore calls.
        mAction = SEARCH;
        this.query = query;
        searchCall (false);
    }

    public void category (String category) {
        // The category is kept for later refresh and loadMore calls of the Category type, which
        // dereference it.
        mAction = CATEGORY;
        this.category = category;
        categoryCall (false);
    }


    /**
     * Main refresh method, reloads the first page of the current feed type
     */
    public void refresh () {
        mAction = REFRESH;
        switch (mType) {
            case SharedStories :
                sharedStoriesCall (false);
                break;
            case TopStories:
                topStoriesCall (false);
                break;
            case Search :
                searchCall (false);
                break;
            case Category :
                categoryCall (false);
                break;

        }
    }

    /**
     * Main infinite scroll method, loads the next page of the current feed type
     */
    public void loadMore() {
        mAction = ONLOAD_MORE;
        switch (mType) {
            case SharedStories :
                sharedStoriesCall (true);
                break;
            case TopStories:
                topStoriesCall (true);
                break;
            case Search :
                searchCall (true);
                break;
            case Category :
                categoryCall(true);
                break;
        }
    }

    /**
     * Cancel all previous subscriptions
     */
    private void cancelPreviousRequest() {
        if (mCompDisposable != null)
            mCompDisposable.clear();
    }

    private void topStoriesCall (boolean withPagintion) {
        FeedParams params = new FeedParams(FeedParams.Types.TopStories);
        if (withPagintion) {
            // Requests the page after the stored one: a stored page of 2 gives page 3.
            int reqPage = DataManager.get().getFeedHolder().getFeedByType(FeedParams.Types.TopStories).getMeta().getPagination().getPage() + 1;
            params.setPage(reqPage);
        }
        cancelPreviousRequest ();
        mCompDisposable.add(
                (Disposable) NetworkClient.get(getContext())
                        .getStoriesByFeed(mType, params, null, null, new FeedResponseHandler() )
        );
    }

    private void sharedStoriesCall (boolean withPagination) {
        FeedParams sharedParams = new FeedParams(FeedParams.Types.SharedStories);
        FeedParams throwbackParams = new FeedParams(FeedParams.Types.ThrowbackStories);
        FeedParams dayspatchParams = new FeedParams(FeedParams.Types.DayspatchStories);
        if (withPagination) {
            // Shared stories page by date instead: all three parameter sets carry the request date
            // of the stored shared feed.
            Date previusRequestDate = DataManager.get().getFeedHolder().getSharedStories().getRequestDate();
            sharedParams.setDate(previusRequestDate);
            throwbackParams.setDate(previusRequestDate);
            dayspatchParams.setDate(previusRequestDate);
        }
        cancelPreviousRequest ();
        mCompDisposable.add(
                (Disposable) NetworkClient.get(getContext())
                        .getStoriesByFeed(mType, sharedParams, throwbackParams, dayspatchParams, new FeedResponseHandler())
        );
    }

    private void categoryCall (boolean withPagination) {
        cancelPreviousRequest ();
        // The category named funny goes to the Lol endpoint with an empty name; any other name is
        // sent to the shared-category endpoint unchanged. Both read the next page number from the
        // Category slot.
        if (category.equals ("funny")) {
            CategoryParams categoryParams = new CategoryParams (CategoryParams.Types.Lol, "");
            if (withPagination) {
                int reqPage = DataManager.get ().getFeedHolder ().getFeedByType (FeedParams.Types.Category).getMeta ().getPagination ().getPage () + 1;
                categoryParams.setPage (reqPage);
            }
            mCompDisposable.add(
                    (Disposable) NetworkClient.get (getContext ())
                            .getStoriesLolCategory (categoryParams, new FeedResponseHandler ())
            );

        }
        else {
            CategoryParams categoryParams = new CategoryParams (CategoryParams.Types.Shared, category);
            if (withPagination) {
                int reqPage = DataManager.get ().getFeedHolder ().getFeedByType (FeedParams.Types.Category).getMeta ().getPagination ().getPage () + 1;
                categoryParams.setPage (reqPage);
            }
            mCompDisposable.add(
                    (Disposable) NetworkClient.get (getContext ())
                            .getStoriesSharedCategory (categoryParams, new FeedResponseHandler ())
            );
        }
    }

    private void searchCall (boolean withPagination) {
        // All three sub-feeds carry the same query and, when paging, the same page number taken
        // from the Search slot.
        FeedParams sharedParams = new FeedParams(FeedParams.Types.SharedStories, query);
        FeedParams throwbackParams = new FeedParams(FeedParams.Types.ThrowbackStories, query);
        FeedParams dayspatchParams = new FeedParams(FeedParams.Types.DayspatchStories, query);
        if (withPagination) {
            int reqPage = DataManager.get ().getFeedHolder ().getFeedByType (FeedParams.Types.Search).getMeta ().getPagination ().getPage () + 1;
            sharedParams.setPage(reqPage);
            throwbackParams.setPage (reqPage);
            dayspatchParams.setPage (reqPage);
        }

        cancelPreviousRequest ();
        mCompDisposable.add(
                (Disposable) NetworkClient.get(getContext())
                        .getStoriesByFeed(mType, sharedParams, throwbackParams, dayspatchParams, new FeedResponseHandler() )
        );
    }

    /**
     * Disposable observer for feed responses
     * Handles page refresh and load more differently
     */
    private class FeedResponseHandler extends DisposableSingleObserver<Feed> {
        @Override
        public void onSuccess(Feed newFeed) {
            // Any exception while applying the response hides progress, shows a generic error
            // toast and is logged instead of reaching the observer.
            try {
                handleResponse(newFeed);
            }
            catch(Exception e) {
                hideProgress();
                Toast.makeText (getContext(), getContext().getString(R.string.abstract_error), Toast.LENGTH_SHORT).show();
                Log.e(FeedDataHelper.class.getName(), "Error while handling API response", e);
            }
        }

        @Override
        public void onError(Throwable e) {
            // On failure or an empty result, progress is hidden and the load-more footer is
            // disabled; stored data is left unchanged.
            hideProgress();
            if(getAdapter () != null)
                getAdapter ().disableFooter();
        }

        /**
         * Handler to distinguish if this is a load more call or refresh call
         * Check if we have more items to be loaded
         * Check if we already have existing items and refresh will push duplicates
         * @param newFeed New feed object
         */
        private void handleResponse(Feed newFeed ) {
            // A refresh whose first post ID matches the stored first post is treated as having
            // nothing new: the spinner stops and the stored feed is kept, so the same items are
            // not pushed again.
            if (mAction == REFRESH) {
                Feed oldFeed = DataManager.get().getFeedHolder().getFeedByType(mType);
                if (newFeed != null && oldFeed != null && newFeed.getPostsList().size() > 0 && oldFeed.getPostsList().size() > 0) {
                    if (newFeed.getPostsList().get(0).getID().equals(oldFeed.getPostsList().get(0).getID())) {
                        getRefreshLayout().setRefreshing(false);
                        return;
                    }
                }
            }
            // A null or empty feed is routed to onError, whatever the action.
            if (newFeed != null && newFeed.getPostsList().size() != 0) {
                switch (mAction) {
                    case ONLOAD_MORE:
                        updateFeedAfterLoadMore(newFeed);
                        break;
                    case REFRESH:
                        updateFeedAfterRefresh(newFeed);
                        break;
                    case CATEGORY:
                    // Search and category results replace the stored feed and rebuild the adapter
                    // rather than updating it in place.
                    case SEARCH:
                        setFeedByType(newFeed);
                        break;
                }
                // A NullPointerException from hideProgress is only logged, so the feed update
                // above still stands.
                try {
                    hideProgress();
                }
                catch (NullPointerException e) {
                    Log.w(FeedDataHelper.class.getName(), e.getMessage(), e);
                }
            }
            else {
                onError(new Throwable ());
            }
        }

        private void cancelOnloadMore () {
            if (getAdapter () != null)
                getAdapter ().disableFooter ();
        }

        /**
         * Add new items to the end of the list and notify the adapter
         * @param feed New feed object
         */
        private void updateFeedAfterLoadMore(Feed feed) {

            Feed oldFeed = DataManager.get().getFeedHolder().getFeedByType(mType);
            // The count is taken before composePosts, so insertion starts at the old end: 20
            // stored posts plus 10 new ones notify positions 20 to 29.
            int oldFeedCount = oldFeed.getPostsList().size();

            feed.prepareVideoData (getContext());
            // Category feeds drop their video posts after video data is prepared, here and in the
            // other two update paths.
            if (mType == FeedParams.Types.Category)
                feed.clearVideoPost();
            oldFeed.composePosts(feed);
            oldFeed.setRequestDate(feed.getRequestDate());
            getAdapter().notifyItemRangeInserted(oldFeedCount, feed.getPostsList().size());

            // Turns off the footer once the new page is in.
            cancelOnloadMore ();
        }

        private void setFeedByType (Feed feed) {
            feed.prepareVideoData (getContext());
            if (mType == FeedParams.Types.Category)
                feed.clearVideoPost();
            DataManager.get().getFeedHolder().setFeedByType(mType, feed);
            initAdapter ();
        }

        /**
         * Replace the stored feed with the new one and notify the adapter
         * Scroll to the top
         * @param newFeed New feed object
         */
        private void updateFeedAfterRefresh(Feed newFeed) {
            try {
                // Scrolls to the top before swapping the data. A NullPointerException at any step
                // is logged and skips the steps after it.
                getRecyclerView().scrollToPosition(0);
                newFeed.prepareVideoData (getContext());
                if (mType == FeedParams.Types.Category)
                    newFeed.clearVideoPost();
                DataManager.get().getFeedHolder().setFeedByType(mType, newFeed);
                getAdapter().notifyDataSetChanged();
                getRefreshLayout().setRefreshing(false);
            } catch (NullPointerException e) {
                Log.w (FeedDataHelper.class.getName (), e.getMessage (), e);
            }
        }
    }

    /**
     * Uses clear like each new request does, so pending responses are dropped and the helper can
     * still issue requests afterwards.
     */
    public void destroy () {
        if (mCompDisposable != null)
            mCompDisposable.clear ();
    }
}
