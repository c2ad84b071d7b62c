/*
 * Stand-in for AndroidTagView's TagContainerLayout (not served by any registry): chips laid out
 * in rows that wrap, each a TagView that reports its tap and its cross to the listener.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagContainerLayout extends ViewGroup {
    private int spacing;
    private int crossColor = Color.GRAY;
    private TagView.OnTagClickListener listener;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spacing is a fixed 6 dp and the XML attributes are only passed on to ViewGroup,
        // whereas the library reads its spacing, colors and other tag settings from those
        // attributes.
        spacing = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            addTag(tag);
        }
    }

    public void addTag(String text) {
        TagView tag = new TagView(getContext(), text, crossColor);
        tag.setListener(listener, getChildCount());
        addView(tag);
    }

    public String getTagText(int position) {
        return ((TagView) getChildAt(position)).getText();
    }

    public void setCrossColor(int color) {
        crossColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setCrossColor(color);
        }
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setListener(listener, i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = spacing, y = spacing, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            if (x + child.getMeasuredWidth() > width && x > spacing) {
                x = spacing;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(y + rowHeight + spacing, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = spacing, y = spacing, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() > width && x > spacing) {
                x = spacing;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
