/*
 * Hosts a panel view that the user can drag with ViewDragHelper and dismiss sideways, alongside
 * description and top containers that touches can still reach. Touches first pass through
 * onInterceptTouchEvent, which decides whether this layout takes the stream. onTouchEvent then
 * feeds the drag helper and a GestureDetector while the layout is movable. On release,
 * DraggableCallback hands the horizontal velocity to triggerOnReleaseActionsWhileHorizontalDrag,
 * which slides the panel off either edge or back to the last in-bounds position kept in
 * startLeft/startTop. computeScroll animates the slides, and the Callback listener hears about
 * taps, the start of a hide and a finished hide.
 */
package com.sybelix.news.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybelix.news.R;

public class DraggableRelativeLayout extends RelativeLayout{

    /**
     * Sentinel meaning no pointer has been recorded; onTouchEvent refuses events while
     * activePointerId still holds it.
     */
    private static final int INVALID_POINTER = -1;

    // minimal horizontal fling velocity that closes the panel
    private static final float X_MIN_VELOCITY = 3000f;


    /**
     * Density-independent margins, converted to pixels in the initializer below and only exposed
     * through the getters.
     */
    private static final int MARGIN_RIGHT_DP = 10;

    private static final int MARGIN_BOTTOM_DP = 60;


    private int marginRightPx;
    private int marginBottomPx;

    private int activePointerId = INVALID_POINTER;

    /**
     * Last panel position seen while it was fully inside the horizontal bounds;
     * moveToPreviousPosition slides back here.
     */
    int startTop = 0;

    int startLeft = 0;

    private ViewDragHelper mDragHelper;

    private boolean mMovable = false;

    private Callback listener;

    private GestureDetector mDetector;

    private View mDragView;

    private RelativeLayout descrContainer;

    private LinearLayout topContainer;

    public int getMarginRightPx () {
        return marginRightPx;
    }

    public int getMarginBottomPx () {
        return marginBottomPx;
    }
    {
        // Instance initializers run in every constructor right after the super call, so resources
        // are already available. Example: density 2.0 turns 60 dp into 120 px and 10 dp into 20
        // px; the int cast drops fractions.
        DisplayMetrics displaymetrics = getResources ().getDisplayMetrics ();

        marginBottomPx = (int) (MARGIN_BOTTOM_DP * displaymetrics.density);
        marginRightPx = (int) (MARGIN_RIGHT_DP * displaymetrics.density);
    }

    public DraggableRelativeLayout (Context context) {
        super (context);
        // Sensitivity 1f keeps ViewDragHelper's default touch slop.
        mDragHelper = ViewDragHelper.create (this, 1f, new DraggableCallback ());
        mDetector = new GestureDetector (getContext (), new PanelGestureListener ());
    }

    public DraggableRelativeLayout (Context context, AttributeSet attrs) {
        super (context, attrs);
        mDragHelper = ViewDragHelper.create (this, 1f, new DraggableCallback ());
        mDetector = new GestureDetector (getContext (), new PanelGestureListener ());
    }

    public DraggableRelativeLayout (Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create (this, 1f, new DraggableCallback ());
        mDetector = new GestureDetector (getContext (), new PanelGestureListener ());
    }

    public DraggableRelativeLayout (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super (context, attrs, defStyleAttr, defStyleRes);
        mDragHelper = ViewDragHelper.create (this, 1f, new DraggableCallback ());
        mDetector = new GestureDetector (getContext (), new PanelGestureListener ());
    }

    public Callback getCallback () {
        return listener;
    }

    public void setCallback (Callback listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate () {
        super.onFinishInflate ();
        // Children are looked up by id once inflation ends; the drag, clamp and release code
        // dereferences mDragView, so the inflated layout must contain it.
        mDragView = findViewById (R.id.jwplayer);
        descrContainer = findViewById (R.id.descr_container);
        topContainer = findViewById (R.id.top_container);
    }

    public void setMovable (boolean movable) {
        this.mMovable = movable;
    }

    public boolean isMovable () {
        return mMovable;
    }

    public interface Callback {

        void onPanelHide ();

        void onHidePanelFully ();

        void onPanelClick ();

    }

    class DraggableCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView (@NonNull View child, int pointerId) {
            // Only the panel can be captured; touches on other children never start a drag.
            return mDragView == child;
        }

        @Override
        public int clampViewPositionHorizontal (View child, int left, int dx) {
            // Horizontal movement is left unclamped so the panel can be pulled past either side
            // edge.
            return left;
        }

        @Override
        public int clampViewPositionVertical (View child, int top, int dy) {
            // Positions below the bottom of this layout pass through unchanged; otherwise top is
            // held between 0 and the room left under the panel. Example: layout 1000 px, panel 200
            // px: -50 becomes 0, 900 becomes 800, 1200 stays 1200.
            if (top > 0 && top > getHeight ()) {
                return top;
            }
            if (top < 0) {
                top = 0;
            } else if (top > getHeight () - mDragView.getHeight ()) {
                top = getHeight () - mDragView.getHeight ();
            }

            return top;
        }

        @Override
        public void onViewPositionChanged (@NonNull View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged (changedView, left, top, dx, dy);
            // Only in-bounds positions are remembered, so a drag that ends partly off screen can
            // snap back to where the panel last fitted.
            if (!wasTryToCrossBound ()) {
                startTop = top;
                startLeft = left;
            }
        }

        @Override
        public void onViewReleased (@NonNull View releasedChild, float xvel, float yvel) {
            super.onViewReleased (releasedChild, xvel, yvel);
            triggerOnReleaseActionsWhileHorizontalDrag (xvel);
        }

        @Override
        public void onViewDragStateChanged (int state) {
            super.onViewDragStateChanged (state);
            // These exact lefts are the targets of closeToRight and closeToLeft, so
            // onHidePanelFully fires only after a close slide has settled and the helper is idle.
            if (mDragView.getLeft () == getWidth () + mDragView.getWidth () || mDragView.getLeft () == -mDragView.getWidth ()) {
                if (state == ViewDragHelper.STATE_IDLE && listener != null) {
                    listener.onHidePanelFully ();
                }
            }
        }

    }

    class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed (MotionEvent e) {
            // Fires only for taps the detector confirms are not part of a double tap; the detector
            // receives events only over the panel while movable.
            if (listener != null) {
                listener.onPanelClick ();
            }
            return super.onSingleTapConfirmed (e);
        }

        @Override
        public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll (e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling (e1, e2, velocityX, velocityY);
        }

    }

    @Override
    public boolean onInterceptTouchEvent (MotionEvent ev) {
        boolean ret = false;
        final int action = ev.getActionMasked ();

        switch (action) {
            // No break when the pointer is valid: ACTION_DOWN falls through into default so the
            // same intercept test runs on it.
            case MotionEvent.ACTION_DOWN: {
                final int index = ev.getActionIndex ();

                activePointerId = ev.getPointerId (index);

                if (activePointerId == INVALID_POINTER)
                    break;
            }
            default:
                // While visible, this intercepts when movable, or when not movable and the touch
                // lies outside both the panel and the description. When not visible,
                // ViewDragHelper.shouldInterceptTouchEvent must also agree. Example: not movable,
                // tap on the panel gives false, so the panel's children receive it.
                if ((mMovable || !mDragHelper.isViewUnder (mDragView, (int) ev.getX (), (int) ev.getY ()))
                        && (mMovable || !mDragHelper.isViewUnder (descrContainer, (int) ev.getX (), (int) ev.getY ()))
                        && (getVisibility () == View.VISIBLE || mDragHelper.shouldInterceptTouchEvent (ev))) {
                    ret = true;
                } else {
                    // not intercepted if inside the panel
                    ret = false;
                }

                break;

            // Java matches case labels regardless of their order, so cancel and up land here, not
            // in default, and the helper's drag state is reset.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mDragHelper.cancel ();
                ret = false;
                break;
        }

        return ret;
    }

    @Override
    public boolean onTouchEvent (MotionEvent ev) {
        boolean result = false;

        final int action = ev.getActionMasked ();

        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = ev.getPointerId (action);
        }

        // Handling stops when no pointer was recorded or the layout is GONE.
        if (activePointerId == INVALID_POINTER || getVisibility() == View.GONE)
            return false;

        if (mMovable) {
            // While movable, every event reaches the drag helper so drags and releases are
            // tracked, but only events over the panel go to the gesture detector and are consumed.
            mDragHelper.processTouchEvent (ev);

            if (mDragHelper.isViewUnder (mDragView, (int) ev.getX (), (int) ev.getY ())) {
                mDetector.onTouchEvent (ev);
                result = true;
            }

        } else {
            // While not movable, touches over the panel or description are left unconsumed;
            // elsewhere, events over the top container are forwarded to it by hand and the event
            // is consumed.
            if (mDragHelper.isViewUnder (mDragView, (int) ev.getX (), (int) ev.getY ())
                    || mDragHelper.isViewUnder (descrContainer, (int) ev.getX (), (int) ev.getY ())
                    ) {
                // events over the panel are not consumed while it is not movable
            } else {
                if (mDragHelper.isViewUnder (topContainer, (int) ev.getX (), (int) ev.getY ())) {
                    topContainer.dispatchTouchEvent (ev);
                }

                result = true;
            }
        }

        return result;
    }

    public void closeToRight () {
        // Target left is this layout's width plus the panel width. smoothSlideViewTo returns true
        // only when movement is needed, so onPanelHide fires only when a slide actually begins,
        // and the invalidate drives computeScroll.
        if (mDragHelper.smoothSlideViewTo (mDragView, getWidth () + mDragView.getWidth (),
                mDragView.getTop ())) {
            ViewCompat.postInvalidateOnAnimation (DraggableRelativeLayout.this);
            if (listener != null) {
                listener.onPanelHide ();
            }
        }
    }

    public void closeToLeft () {
        // Mirrors closeToRight: target left is minus the panel width, so the panel's right edge
        // ends at x = 0.
        if (mDragHelper.smoothSlideViewTo (mDragView, -mDragView.getWidth (), mDragView
                .getTop ())) {
            ViewCompat.postInvalidateOnAnimation (DraggableRelativeLayout.this);
            if (listener != null) {
                listener.onPanelHide ();
            }
        }
    }

    @Override
    public void computeScroll () {
        if (!isInEditMode ()) {
            // Advances the settle animation by one frame and re-posts itself while the helper is
            // still moving; skipped in the layout editor.
            if (mDragHelper.continueSettling (true)) {
                ViewCompat.postInvalidateOnAnimation (DraggableRelativeLayout.this);
            }
        }
    }

    public void moveToPreviousPosition () {
        if (mDragHelper.smoothSlideViewTo (mDragView, startLeft, startTop)) {
            ViewCompat.postInvalidateOnAnimation (DraggableRelativeLayout.this);
        }
    }

    public boolean wasTryToCrossBound () {
        // True when any part of the panel sticks out past the left or right edge.
        return mDragView.getRight () > getWidth () || mDragView.getLeft () < 0;
    }

    public boolean isNextToRightBound () {
        // True when more than 40% of the panel width lies past the right edge. Example: layout
        // 1000 px, panel 400 px: true once left exceeds 760.
        return mDragView.getLeft () > getWidth () - (mDragView.getWidth () * 0.6);
    }

    public boolean isNextToLeftBound () {
        // True when more than 40% of the panel lies past the left edge; with a 400 px panel, once
        // left drops below -160.
        return mDragView.getLeft () < -(mDragView.getWidth () * 0.4);
    }


    private void triggerOnReleaseActionsWhileHorizontalDrag (float xVel) {
        // Checks run in order. A fling of at least 3000 px/s wins over position, then the 40%
        // thresholds apply, then a snap back; a panel fully inside stays where it is. Example:
        // xVel 1000 with left -200 on a 400 px panel closes to the left.
        if (xVel < 0 && xVel <= -X_MIN_VELOCITY) {
            closeToLeft (); // go to left
        } else if (xVel > 0 && xVel >= X_MIN_VELOCITY) {
            closeToRight (); // go to right
        } else if (isNextToLeftBound ()) {
            closeToLeft (); // go to left
        } else if (isNextToRightBound ()) {
            closeToRight (); // go to right
        } else if (wasTryToCrossBound ()) {
            moveToPreviousPosition (); // move to previous position
        }
    }

}
