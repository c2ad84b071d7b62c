/*
 * Shows the stored push-notification history as rows followed by the base class's progress footer.
 * Rows read DataManager's notification history list directly on each call, so removeItem and
 * restoreItem change that shared list and then tell the RecyclerView which position moved. Clicks
 * reach an optional Callback, with a 1500 ms gap enforced by one timestamp shared by all rows.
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
import com.sybelix.news.holders.NotificationViewHolder;
import com.sybelix.news.models.PushNotification;

import java.util.ArrayList;

public class NotificationsHistoryAdapter extends BaseFooterAdapter {

    public static final String TAG = NotificationsHistoryAdapter.class.getName();
    /**
     * Milliseconds on SystemClock.elapsedRealtime's clock of the last accepted click.
     */
    private long lastClickTime = 0;

    @Nullable
    private NotificationsHistoryAdapter.Callback callback;

    public static abstract class Callback {

        protected abstract void onItemClick(@NonNull final RecyclerView.ViewHolder holder,
                                            @NonNull final View view,
                                            @NonNull final PushNotification item,
                                            final int position);

    }

    public NotificationsHistoryAdapter(Context ctx) {
        super(ctx);
        // The spinner becomes footer index 0, bound to the last row.
        addFooter(mProgressBar);
    }

    @Override
    RecyclerView.ViewHolder onCreateNonFooterHolder(ViewGroup parent, int viewType) {

        NotificationViewHolder holder;
        // Both branches build the same holder. NOTIFICATION_TYPE is the only non-footer type this
        // adapter reports.
        switch (viewType) {

            case NotificationViewHolder.NOTIFICATION_TYPE:
                holder = NotificationViewHolder.createViewHolder(parent);
                break;
            default:
                holder = NotificationViewHolder.createViewHolder(parent);
                break;
        }
        return holder;

    }

    @Override
    void onBindNonFooterViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NotificationViewHolder) {

            ((NotificationViewHolder) holder).bind(position, getNotifications().get(position));

            ((NotificationViewHolder) holder).setClickListener(v -> {
                // ignore clicks that come too quickly after the previous one
                if ((SystemClock.elapsedRealtime() - lastClickTime) >= 1500) {

                    // The live adapter position is used so a click after removeItem or restoreItem
                    // still reaches the right notification; NO_POSITION skips the callback.
                    int pos = holder.getAdapterPosition();
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (callback != null && pos != RecyclerView.NO_POSITION) {
                        callback.onItemClick(holder, v, getNotifications().get(pos), pos);
                    }
                }

            });

        }
    }

    @Override
    int getNonFooterItemViewType(int position) {
        return NotificationViewHolder.NOTIFICATION_TYPE;
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {

    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return getNotifications().size() + 1; //plus one for footer
    }

    private ArrayList<PushNotification> getNotifications() {
        return DataManager.get().getNotificationHistory().getNotifications();
    }

    /**
     * Positions match list indexes, because notifications fill 0 to size - 1 and the footer sits
     * at size.
     */
    public PushNotification getItem(int position) {
        return DataManager.get().getNotificationHistory().getNotifications().get(position);
    }

    public void removeItem(int position) {
        // Remove and restore form a pair: passing the removed object and its old position to
        // restoreItem puts it back in the same slot, for example removing position 2 of 5 and
        // restoring it at 2.
        DataManager.get().getNotificationHistory().getNotifications().remove(position);
        notifyItemRemoved(position);
    }

    public void restoreItem(PushNotification not, int position) {
        DataManager.get().getNotificationHistory().getNotifications().add(position,not);
        notifyItemInserted(position);
    }
}
