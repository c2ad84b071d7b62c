/*
 * An ItemTouchHelper callback for a list of notification rows. getSwipeDirs gives the configured
 * directions to NotificationViewHolder rows and 0 to every other row. The selection, draw and
 * clear hooks move only the holder's viewForeground, so the rest of the row stays in place behind
 * it. A completed swipe goes to the listener together with the holder's adapter position.
 */
package com.sybelix.news.helpers;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.sybelix.news.holders.NotificationViewHolder;

/**
 * Swipes notification rows: the row's foreground slides over its background, and a finished
 * swipe is reported with the row's position. Other rows, such as the footer, do not swipe.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Every move is reported as accepted. Whether drags happen at all depends on the dragDirs
        // passed to the constructor.
        return true;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof NotificationViewHolder ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder instanceof NotificationViewHolder) {
            getDefaultUIUtil().onSelected(((NotificationViewHolder) viewHolder).viewForeground);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only viewForeground is handed to the default helper, so that view is translated by dX
        // while the row's other children stay put.
        getDefaultUIUtil().onDraw(c, recyclerView, ((NotificationViewHolder) viewHolder).viewForeground,
                dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        getDefaultUIUtil().clearView(((NotificationViewHolder) viewHolder).viewForeground);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) once the row has left the
        // adapter, and the listener receives that value as is.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
