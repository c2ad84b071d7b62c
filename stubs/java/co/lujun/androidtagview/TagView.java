/*
 * Stand-in for AndroidTagView's TagView (not served by any registry): one chip with its text and
 * a cross that removes it.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A chip built as two text views, the tag and a × cross, on fixed grey; setListener reports chip
 * clicks, long clicks and cross clicks with the given position, and null clears all three.
 */
public class TagView extends LinearLayout {
    private final TextView text;
    private final TextView cross;

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    TagView(Context context, String tag, int crossColor) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFE0E0E0);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(2 * padding, padding, padding, padding);
        text = new TextView(context);
        text.setText(tag);
        text.setTextColor(0xFF212121);
        addView(text);
        cross = new TextView(context);
        cross.setText(" \u00D7");
        cross.setTextColor(crossColor);
        addView(cross);
    }

    String getText() {
        return text.getText().toString();
    }

    void setCrossColor(int color) {
        cross.setTextColor(color);
    }

    void setListener(final OnTagClickListener listener, final int position) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagClick(position, getText());
            }
        });
        setOnLongClickListener(listener == null ? null : new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onTagLongClick(position, getText());
                return true;
            }
        });
        cross.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagCrossClick(position);
            }
        });
    }
}
