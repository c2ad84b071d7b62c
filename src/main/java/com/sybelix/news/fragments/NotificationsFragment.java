/*
 * Shows the stored notification history as a paged list, reading ten rows at a time from a local
 * database on an IO thread and handling the result on the main thread. Each read is a new
 * NotificationsSingleObserver, and its action (first load, refresh or load more) decides how the
 * result is applied. Results go into the NotificationHistory held by DataManager, and the adapter
 * is then notified. onViewCreated starts the first load, scrolling near the end asks for the next
 * page, and a local broadcast reloads the first page. Swiping a row left deletes it from the
 * database and the list, and a snackbar offers undo.
 */
package com.sybelix.news.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybelix.news.R;
import com.sybelix.news.adapters.NotificationsHistoryAdapter;
import com.sybelix.news.db.NotificationsHistoryDbHelper;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.helpers.EndlessRecyclerViewScrollListener;
import com.sybelix.news.helpers.PreCachingLinearLayoutManager;
import com.sybelix.news.helpers.RecyclerItemTouchHelper;
import com.sybelix.news.helpers.SnowplowHelper;
import com.sybelix.news.holders.NotificationViewHolder;
import com.sybelix.news.models.NotificationHistory;
import com.sybelix.news.models.PushNotification;
import com.sybelix.news.views.EmptyRecyclerView;
import com.snowplowanalytics.snowplow.tracker.Tracker;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NotificationsFragment extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    /**
     * Action of the local broadcast that reloads the first page; onCreateView registers the
     * receiver for this action only.
     */
    public static final String ACTION_UPDATE_LIST = "com.sybelix.news.fragments.NotificationsFragment.updateList";
    public static final String TAG = NotificationsFragment.class.getName();
private  Tracker tracker;
    /**
     * Only refreshes once the first successful load has created mAdapter and onCreateView has
     * created mCompDisposable; a broadcast that arrives earlier is dropped, not queued.
     */
    private final BroadcastReceiver mUpdateListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mAdapter != null && mCompDisposable != null) {
                NotificationsSingleObserver observer = new NotificationsSingleObserver();
                // refresh() subscribes at once, so the observer is added to mCompDisposable after
                // its query has started; clearing the container still disposes it.
                observer.refresh();
                mCompDisposable.add(observer);
            }
        }
    };
    @BindView(R.id.not_empty_view)
    AppCompatTextView emptyText;
    @BindView(R.id.not_history_container)
    RelativeLayout mContainer;
    @BindView(R.id.notification_recycler_view)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.fragment_feed_progress)
    ProgressBar mProgress;
    /**
     * Holds every in-flight database observer for the current view, so onDestroyView can cancel
     * them all with one clear.
     */
    private CompositeDisposable mCompDisposable;
    private Unbinder unbinder;
    private NotificationsHistoryAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private NotificationsHistoryAdapter.Callback adapterCallback;
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;

    public static NotificationsFragment newInstance(Bundle bundle) {
        NotificationsFragment notFragment = new NotificationsFragment();
        notFragment.setArguments(bundle);
        return notFragment;
    }

    @NonNull
    private LinearLayoutManager getLayoutManager() {
        return new PreCachingLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    private void initAdapter() {
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The click handler casts the hosting context to OnNotificationListener, so a host that
        // does not implement it throws ClassCastException on the first tap.
        adapterCallback = new NotificationsHistoryAdapter.Callback() {
            @Override
            protected void onItemClick(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull View view, @NonNull PushNotification item, int position) {
                ((OnNotificationListener) getContext()).onNotificationClicked(item);
            }
        };
        mAdapter.setCallback(adapterCallback);
    }

    @NonNull
    private NotificationsHistoryAdapter getAdapter() {
        return new NotificationsHistoryAdapter(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Built on attach; onDestroyView nulls the manager, and onViewCreated then builds a new
        // pair for the next view.
        mLinearLayoutManager = getLayoutManager();
        mEndlessScrollListener = new EndlessScrollListener(mLinearLayoutManager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view has exactly one
        // registration.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateListReceiver, new IntentFilter(ACTION_UPDATE_LIST));
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        mCompDisposable = new CompositeDisposable();

        unbinder = ButterKnife.bind(this, view);
        mProgress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tracker is created once per fragment instance and reused; onResume marks its session
        // as foreground and onPause marks it as background.
        if (tracker == null) {
            tracker = SnowplowHelper.initTracker("Notifications_Screen",getActivity());
        }

        tracker.getSession().setIsBackground(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tracker != null && tracker.getSession() != null) {
            tracker.getSession().setIsBackground(true);
        }
    }


    private void displayProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The NullPointerException is swallowed when mAdapter is still null, as when the first load
     * fails before initAdapter runs, or when the views are already unbound.
     */
    private void hideProgress() {
        try {
            mProgress.setVisibility(View.INVISIBLE);
            mAdapter.disableFooter();
        } catch (NullPointerException ignore) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView drops both, so a view rebuilt without a new attach gets its own.
        if (mLinearLayoutManager == null) {
            mLinearLayoutManager = getLayoutManager();
            mEndlessScrollListener = new EndlessScrollListener(mLinearLayoutManager);
        }
        mRecyclerView.setEmptyView(emptyText);
        // The same scroll listener instance is removed again in onDestroyView, so it must be the
        // one added here.
        mRecyclerView.addOnScrollListener(mEndlessScrollListener);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), mLinearLayoutManager.getOrientation()));
        // Swipes are reported back through this fragment's onSwiped.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(mRecyclerView);

        // The adapter does not exist until this first load succeeds, because handleInit is what
        // calls initAdapter.
        NotificationsSingleObserver observer = new NotificationsSingleObserver();
        observer.init();
        mCompDisposable.add(observer);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops broadcast refreshes before the adapter and views are released.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateListReceiver);
        if (mAdapter != null) {
            mAdapter.setCallback(null);
        }
        if (mEndlessScrollListener != null)
            mEndlessScrollListener.destroy();
        if (mRecyclerView != null)
            mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
        adapterCallback = null;
        mAdapter = null;
        // Nulling the manager makes onViewCreated build a new manager and scroll listener if the
        // view is created again.
        mLinearLayoutManager = null;

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Disposes queries that are still pending, so none of them reaches handlers that would
        // touch views unbound just above.
        if (mCompDisposable != null)
            mCompDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof NotificationViewHolder) {
            // get the removed item name to display it in snack bar
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
            final String name = notificationViewHolder.getTitle();
            // All three getAdapterPosition reads happen before removeItem, so they give the same
            // index; deletedIndex is the slot that undo restores.
            final PushNotification deletedItem = mAdapter.getItem(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();

            final NotificationsHistoryDbHelper notificationsHistoryDbHelper = new NotificationsHistoryDbHelper(getContext());
            // The row is deleted from the database right away, not when the snackbar closes, so
            // undo has to insert it back.
            notificationsHistoryDbHelper.deleteNotification(deletedItem);

            mAdapter.removeItem(viewHolder.getAdapterPosition());

            // showing snack bar with Undo option
            final Snackbar snackbar = Snackbar.make(mContainer, name + " " + getString(R.string.fr_not_deleted), Snackbar.LENGTH_LONG);
            // Undo writes the same record back to the database and reinserts it into the adapter
            // at its old index.
            snackbar.setAction(getString(R.string.fr_not_undo), view -> {
                // undo is selected, restore the deleted item
                notificationsHistoryDbHelper.addNotification(deletedItem);
                mAdapter.restoreItem(deletedItem, deletedIndex);
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    public interface OnNotificationListener {
        void onNotificationClicked(PushNotification notification);
    }

    private class EndlessScrollListener extends EndlessRecyclerViewScrollListener {
        EndlessScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // Shows the footer before the query; handleLoadMore hides it on success and
            // hideProgress hides it on error.
            mAdapter.enableFooter();
            NotificationsSingleObserver observer = new NotificationsSingleObserver();
            // totalItemsCount counts the adapter's footer row: skip the notifications loaded so far.
            observer.loadMore(DataManager.get().getNotificationHistory().getNotifications().size());
            mCompDisposable.add(observer);
        }
    }

    /**
     * A DisposableSingleObserver can subscribe only once, so each query gets a new instance; the
     * public entry method sets mAction before the request so the result reaches the matching
     * handler.
     */
    private class NotificationsSingleObserver extends DisposableSingleObserver<NotificationHistory> {
        private static final int LOAD_MORE = 1;
        private static final int INIT = 2;
        private static final int REFRESH = 3;
        /**
         * Page size passed to the database query as its limit.
         */
        private final int limit = 10;
        private int mAction;

        private NotificationsSingleObserver() {
        }

        private void handleResponse(NotificationHistory response) {
            // A null result is handled as a failure: an error toast is shown and the progress bar
            // is hidden.
            if (response == null) {
                onError(new Throwable());
                return;
            }

            // Any mAction not listed falls through and the result is ignored; each entry method
            // sets one of the three values first.
            switch (mAction) {
                case LOAD_MORE:
                    handleLoadMore(response);
                    break;
                case INIT:
                    handleInit(response);
                    break;
                case REFRESH:
                    handleRefresh(response);
                    break;
            }
        }

        private void handleInit(NotificationHistory response) {
            // The first page replaces any earlier history before the adapter is created and
            // attached.
            DataManager.get().setNotificationHistory(response);
            initAdapter();
            hideProgress();
        }

        private void handleRefresh(NotificationHistory response) {
            // Refresh replaces the whole history with the first page only: after 30 rows have
            // loaded, 10 remain, and the list scrolls back to the top.
            DataManager.get().setNotificationHistory(response);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(0);
        }

        private void handleLoadMore(NotificationHistory response) {
            final NotificationHistory oldNotHistory = DataManager.get().getNotificationHistory();
            // The old count is read before composePosts, so the insert range starts at the first
            // new row: with 10 shown and 10 returned, rows 10 to 19 are reported inserted.
            int oldFeedCount = oldNotHistory.getNotifications().size();
            oldNotHistory.composePosts(response);
            mAdapter.notifyItemRangeInserted(oldFeedCount, response.getNotifications().size());
            cancelOnloadMore();
        }

        private void cancelOnloadMore() {
            if (mAdapter != null) {
                mAdapter.disableFooter();
            }

        }

        void init() {
            mAction = INIT;
            displayProgress();
            makeSingleDbRequest(0);
        }

        void loadMore(int skip) {
            mAction = LOAD_MORE;
            makeSingleDbRequest(skip);
        }

        void refresh() {
            mAction = REFRESH;
            makeSingleDbRequest(0);
        }

        /**
         * The query runs on Schedulers.io and the result is delivered on the main thread; any
         * exception from the database helper goes to onError.
         */
        private void makeSingleDbRequest(final int skip) {
            Single.<NotificationHistory>create(e -> {
                try {
                    ArrayList<PushNotification> nots = new NotificationsHistoryDbHelper(getContext()).getAllNotifications(skip, limit);
                    NotificationHistory notificationHistory = new NotificationHistory();
                    notificationHistory.setNotifications(nots);
                    e.onSuccess(notificationHistory);
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(this);
        }

        @Override
        public void onSuccess(NotificationHistory response) {
            // An exception while applying the result, such as one from views that are gone,
            // becomes an error toast instead of a crash.
            try {
                handleResponse(response);
            } catch (Exception e) {
                Toast.makeText(getContext(), getString(R.string.fr_not_error), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Also called directly by handleResponse for a null result, and it hides the progress
            // bar and the footer.
            Toast.makeText(getContext(), getString(R.string.fr_not_error), Toast.LENGTH_SHORT).show();
            hideProgress();
        }
    }
}
