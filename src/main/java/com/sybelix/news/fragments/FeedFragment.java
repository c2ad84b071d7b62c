/*
 * Shows a news list with pull-to-refresh in one of three modes, picked from the arguments bundle:
 * a search for a text, a category by name, or a plain feed of a given type. onAttach builds the
 * staggered grid layout manager and the paging scroll listener. onViewCreated attaches them to the
 * RecyclerView, builds the item click callback and an anonymous FeedDataHelper, and starts the
 * first load. The helper reaches this fragment's views and adapter only through its getters, and
 * calls back into hideProgress and initAdapter. mType is shared by the adapter, the helper and the
 * analytics tracker. onDestroyView takes everything apart so a later onViewCreated can rebuild it.
 */
package com.sybelix.news.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybelix.news.R;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.adapters.FeedAdapter;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.helpers.EndlessRecyclerViewScrollListener;
import com.sybelix.news.helpers.FeedDataHelper;
import com.sybelix.news.helpers.ScreenHelper;
import com.sybelix.news.helpers.SnowplowHelper;
import com.sybelix.news.holders.NewsViewHolder;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.network.params.FeedParams;
import com.sybelix.news.views.StageredDividerItemDecoration;
import com.snowplowanalytics.snowplow.tracker.Tracker;

public class FeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = FeedFragment.class.getName();
    /**
     * onViewCreated checks these keys in order, so SEARCH_KEY wins over CATEGORY_KEY, which wins
     * over FEED_TYPE_KEY. The first two hold a String title; FEED_TYPE_KEY holds a serializable
     * FeedParams.Types.
     */
    public static final String SEARCH_KEY   = "search_key";
    public static final String CATEGORY_KEY = "category_key";
    public static final String FEED_TYPE_KEY = "feed_key";

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.feed_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_feed_progress)
    ProgressBar mProgress;

    @BindView(R.id.feed_toolbar)
    Toolbar toolbar;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.coordinator_container)
    CoordinatorLayout coordinatorLayout;

    /**
     * Null until initAdapter runs. In search and category mode, only the helper's initAdapter
     * callback creates it, so code that uses it checks for null first.
     */
    private FeedAdapter                  mAdapter;
    private StaggeredGridLayoutManager   mStageredGridLayoutManager;
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;
    private FeedAdapter.Callback         adapterCallback;
    /**
     * Stays null if the bundle holds none of the three keys.
     */
    private FeedParams.Types             mType;

    private Unbinder unbinder;
    private Tracker tracker;
    private FeedDataHelper feedDataHelper;
    private StageredDividerItemDecoration dividerItemDecoration;

    /**
     * The host context must implement this, because the item click callback casts getContext() to
     * it.
     */
    public interface OnFeedItemListener {
        void onFeedItemClicked(Post post, int domainColor, FeedParams.Types type, View articleLayout);
    }

    @NonNull
    public static FeedFragment newInstance(Bundle bundle) {
        FeedFragment feedFragment = new FeedFragment();
        feedFragment.setArguments(bundle);
        return feedFragment;
    }

    @NonNull
    private StaggeredGridLayoutManager getLayoutManager() {
        int spanCount = 1;
        if (ScreenHelper.isTablet(getContext())) {
            spanCount = 2;
        }
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }

    @NonNull
    private FeedAdapter getAdapter() {
        return new FeedAdapter(mType, getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built at attach time so the listener is bound to this exact manager; onViewCreated
        // rebuilds both only if onDestroyView has cleared them.
        mStageredGridLayoutManager = getLayoutManager();
        mEndlessScrollListener = new EndlessScrollListener(mStageredGridLayoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // find appropriate layout to load
        View v = inflater.inflate(R.layout.fragment_feed, container, false);
        // use butter knife to bind all annotations
        unbinder = ButterKnife.bind(this, v);

        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary));

        // SRC_IN replaces the spinner's own colour with the primary colour and keeps its shape.
        mProgress.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN
        );

        return v;
    }

    private void displayProgress() {
        // INVISIBLE, not GONE, keeps the list's space in the layout, so the swap does not shift
        // other views.
        mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView drops both, so a view rebuilt without a new attach gets its own.
        if (mStageredGridLayoutManager == null) {
            mStageredGridLayoutManager = getLayoutManager();
            mEndlessScrollListener = new EndlessScrollListener(mStageredGridLayoutManager);
        }

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemViewCacheSize(5);
        // The scroll listener got its layout manager when it was built, so it must be the same one
        // set here or its page counting would not match the list.
        mRecyclerView.addOnScrollListener(mEndlessScrollListener);
        mRecyclerView.setLayoutManager(mStageredGridLayoutManager);

        final int vMargin = (int)getContext().getResources().getDimension(
                R.dimen.fragment_feed_items_vertical_margin);
        final int hMargin = (int)getContext().getResources().getDimension(
                R.dimen.fragment_feed_items_horizontal_margin);
        dividerItemDecoration = new StageredDividerItemDecoration(getContext(),
                mStageredGridLayoutManager.getOrientation(), vMargin, hMargin);
        // The transparent drawable means the decoration adds only the spacing from the two
        // margins, with no visible line.
        dividerItemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Create adapter callback
        adapterCallback = new FeedAdapter.Callback()
        {
            // Casts the holder to NewsViewHolder to get its placeholder colour, and the context to
            // OnFeedItemListener. A host that does not implement the interface throws
            // ClassCastException on the first tap.
            @Override
            protected void onItemClick(@NonNull RecyclerView.ViewHolder holder,
                                       @NonNull View articleLayout,
                                       @NonNull Post post,
                                       int position) {
                ((OnFeedItemListener)FeedFragment.this.getContext()).onFeedItemClicked(post,
                        ((NewsViewHolder) holder).getDomainPlaceholderColor(),
                        mType, articleLayout);
            }
        };

        // Create feed data helper instance
        feedDataHelper = new FeedDataHelper() {
            // Each getter reads the fragment's field at call time, so the helper sees mAdapter
            // once initAdapter has set it, and sees null after onDestroyView.
            @Override
            public Context getContext() {
                return FeedFragment.this.getContext();
            }
            @Override
            public SwipeRefreshLayout getRefreshLayout() {
                return mSwipeRefreshLayout;
            }
            @Override
            public FeedAdapter getAdapter() {
                return mAdapter;
            }
            @Override
            public RecyclerView getRecyclerView() {
                return mRecyclerView;
            }
            @Override
            public void hideProgress() {
                FeedFragment.this.hideProgress();
            }
            @Override
            public void initAdapter() {
                FeedFragment.this.initAdapter();
            }
        };

        Bundle args = getArguments();
        // Check if search category is requested
        if (args != null && args.containsKey(SEARCH_KEY)) {
            final String title = args.getString(SEARCH_KEY);
            // Set the feed id
            mType = FeedParams.Types.Search;

            // Hide margin around the feed container
            hideBottomMargin();

            // Prepare the toolbar
            initActionBar(title, "Search");

            // Load data initially
            try {
                // Progress is shown first. If search throws right away, the catch restores the
                // list so the screen is not left on the spinner.
                displayProgress();
                feedDataHelper.search(title);
            } catch (Exception e) {
                hideProgress();
            }

        }
        // Check if category stories are requested
        else if (args != null && args.containsKey(CATEGORY_KEY)) {
            final String title = args.getString(CATEGORY_KEY);
            // Set the feed id
            mType = FeedParams.Types.Category;

            // Hide margin around the feed container
            hideBottomMargin();

            // Prepare the toolbar
            initActionBar(title, "Category");

            try {
                displayProgress();
                // Same guard as the search branch: any exception thrown right away hides the
                // spinner again.
                feedDataHelper.category(title);
            } catch (Exception e) {
                hideProgress();
            }
        }
        // Check if regular feed request
        else if (args != null && args.containsKey(FEED_TYPE_KEY)) {
            // Hide the toolbar
            appBarLayout.setVisibility(View.GONE);

            // Set the feed id
            mType = (FeedParams.Types) getArguments().getSerializable(FEED_TYPE_KEY);

            // Prepare the adapter
            initAdapter();
        }

        // Runs after the branch has picked mType. In search and category mode, the first request
        // was already sent before the helper got its type.
        feedDataHelper.setType(mType);
    }

    private void hideBottomMargin() {
        // The cast requires the coordinator's parent to be a FrameLayout. Setting all four margins
        // to zero also removes the bottom gap.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams)coordinatorLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        coordinatorLayout.setLayoutParams(params);
    }

    private void initActionBar(String title, String type) {
        // Enable toolbar
        appBarLayout.setVisibility(View.VISIBLE);
        // Needed so the toolbar's home arrow reaches onOptionsItemSelected.
        setHasOptionsMenu(true);

        // Init ActionBar
        TabActivity mActivity = (TabActivity) getActivity();
        mActivity.setSupportActionBar(toolbar);

        ActionBar actionBar = mActivity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // For example, type "Search" and title "cats" give the title Search: 'cats'.
        actionBar.setTitle(type + ": \'" + title + "\'");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracker is made once per fragment instance and named after mType. Only Search,
        // TopStories and SharedStories get one; any other type leaves it null, so the session
        // calls below and in onPause are skipped.
        if (tracker == null) {
            switch (mType) {
                case Search:
                    tracker = SnowplowHelper.initTracker("Search_Screen",
                            getActivity());
                    break;

                case TopStories:
                    tracker = SnowplowHelper.initTracker("Top_Stories_Screen",
                            getActivity());
                    break;

                case SharedStories:
                    tracker = SnowplowHelper.initTracker(
                            "Shared_Stories_Screen", getActivity());
                    break;
            }
        }

        if (tracker != null) {
            tracker.getSession().setIsBackground(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tracker != null && tracker.getSession() != null) {
            // Marks the analytics session as in the background while the screen is paused;
            // onResume sets it back.
            tracker.getSession().setIsBackground(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the system back button on the host TabActivity.
            case android.R.id.home:
                ((TabActivity)getContext()).onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // The adapter's callback is cleared before the adapter is dropped, so it no longer points
        // at this fragment's anonymous callback.
        if (mAdapter != null) {
            mAdapter.setCallback(null);
        }
        if (feedDataHelper != null) {
            feedDataHelper.destroy();
        }
        if (mEndlessScrollListener != null) {
            mEndlessScrollListener.destroy();
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
            mRecyclerView.removeItemDecoration(dividerItemDecoration);
            // Removing the adapter from the RecyclerView lets the list release its view holders
            // along with the destroyed view.
            mRecyclerView.setAdapter(null);
        }
        // Category and search results live in the shared DataManager holder. They are cleared when
        // leaving either mode so the next screen of that kind starts empty. Both lists are cleared
        // whichever of the two modes was open.
        if (mType == FeedParams.Types.Category ||
                mType == FeedParams.Types.Search) {
            DataManager.get().getFeedHolder().setCategoryStories(null);
            DataManager.get().getFeedHolder().setSearchStories(null);
        }

        feedDataHelper = null;
        adapterCallback = null;
        mAdapter = null;
        mStageredGridLayoutManager = null;
        // Unbinding nulls the bound views, so it must come after every use of mRecyclerView above.
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        feedDataHelper.refresh();
    }

    private void initAdapter() {
        mAdapter = getAdapter();
        // The callback is set before the adapter is attached, so rows bound from the start can
        // report clicks.
        mAdapter.setCallback(adapterCallback);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Asks for the next page when scrolling nears the end of the list. It works with either a
     * linear or a staggered grid manager.
     */
    private class EndlessScrollListener extends EndlessRecyclerViewScrollListener {

        EndlessScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        public EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // Ignored until an adapter exists, for example while the first search request is still
            // pending. The footer is turned on before the request so it shows during loading.
            if(mAdapter != null) {
                // Enable footer
                mAdapter.enableFooter();
                // Request to retrieve data
                feedDataHelper.loadMore();
            }
        }
    }
}
