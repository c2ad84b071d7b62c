/*
 * Stand-in for HintCase (not served by any registry): a dark overlay over the given decor view
 * with the target framed by its shape and the content holder's view in the middle. hide() removes
 * it and calls the OnClosedListener.
 */
package com.joanfuentes.hintcase;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds a clickable dark overlay; show() frames the target's visible screen rectangle grown by
 * the offset on every side, centres the content holder's view, and attaches the overlay to the
 * decor view; hide() detaches it at once, without waiting for the hide animation.
 */
public class HintCase {
    private final ViewGroup parent;
    private final FrameLayout overlay;
    private View target;
    private Shape shape;
    private int offset;
    private ShapeAnimator showAnimator;
    private ShapeAnimator hideAnimator;
    private ContentHolder contentHolder;
    private ContentHolderAnimator contentAnimator;
    private OnClosedListener onClosedListener;
    private View highlight;

    public interface OnClosedListener {
        void onClosed();
    }

    public HintCase(View decorView) {
        parent = (ViewGroup) decorView;
        overlay = new FrameLayout(decorView.getContext());
        overlay.setBackgroundColor(0xCC000000);
        overlay.setClickable(true);
    }

    public HintCase setTarget(View target, Shape shape, int offsetResId) {
        this.target = target;
        this.shape = shape;
        this.offset = target.getResources().getDimensionPixelSize(offsetResId);
        return this;
    }

    public HintCase setShapeAnimators(ShapeAnimator showAnimator, ShapeAnimator hideAnimator) {
        this.showAnimator = showAnimator;
        this.hideAnimator = hideAnimator;
        return this;
    }

    public HintCase setHintBlock(ContentHolder contentHolder, ContentHolderAnimator animator) {
        this.contentHolder = contentHolder;
        this.contentAnimator = animator;
        return this;
    }

    public HintCase setOnClosedListener(OnClosedListener listener) {
        this.onClosedListener = listener;
        return this;
    }

    public void show() {
        if (target != null) {
            Rect bounds = new Rect();
            target.getGlobalVisibleRect(bounds);
            bounds.inset(-offset, -offset);
            highlight = new View(overlay.getContext());
            highlight.setBackground(shape.getHighlight());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
            params.leftMargin = bounds.left;
            params.topMargin = bounds.top;
            overlay.addView(highlight, params);
            showAnimator.animate(highlight);
        }
        View content = contentHolder.getView(overlay.getContext(), this, overlay);
        overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentAnimator.animate(content);
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (highlight != null) {
            hideAnimator.animate(highlight);
        }
        parent.removeView(overlay);
        if (onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }
}
