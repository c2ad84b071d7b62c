/*
 * Builds the card view shown inside a HintCase hint. The nested Builder fills the text, style and
 * margin fields of a single holder. getView reads those fields to create a vertical, centered
 * LinearLayout holding a title, a body text and a button that hides the hint when clicked. build
 * returns the same holder the setters wrote to, so setter calls made after build still change it.
 */
package com.sybelix.news.holders;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanfuentes.hintcase.ContentHolder;
import com.joanfuentes.hintcase.HintCase;

/**
 * The tip card of a hint: title, text and an action button that closes the hint.
 */
public class NewsHintContentHolder extends ContentHolder {
    private String title;
    private String text;
    private String actionText;
    private int titleStyle;
    private int contentStyle;
    private int actionStyle;
    /**
     * Pixel sizes resolved from dimension resources by setMarginByResourcesId. They stay 0 if that
     * method is never called.
     */
    private int marginLeft, marginTop, marginRight, marginBottom, closeButtonMargin, actionBottomMargin;

    @Override
    public View getView(Context context, final HintCase hintCase, ViewGroup parent) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // The card's bottom padding is actionBottomMargin, not marginBottom; marginBottom pads
        // below the body text instead.
        card.setPadding(marginLeft, marginTop, marginRight, actionBottomMargin);

        // The four-argument constructor applies titleStyle as the default style resource. A style
        // of 0 applies no style resource.
        TextView titleView = new TextView(context, null, 0, titleStyle);
        titleView.setText(title);
        card.addView(titleView);

        TextView textView = new TextView(context, null, 0, contentStyle);
        textView.setText(text);
        // marginTop is used twice: as the card's top padding above the title, and again as padding
        // above this text.
        textView.setPadding(0, marginTop, 0, marginBottom);
        card.addView(textView);

        Button action = new Button(context, null, 0, actionStyle);
        action.setText(actionText);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the hint is the button's only action.
                hintCase.hide();
            }
        });
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // closeButtonMargin is the gap above the button. It is added to the body text's bottom
        // padding of marginBottom.
        actionParams.topMargin = closeButtonMargin;
        card.addView(action, actionParams);
        return card;
    }

    public static class Builder {
        private final Context context;
        private final NewsHintContentHolder holder = new NewsHintContentHolder();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentTitle(String title) {
            holder.title = title;
            return this;
        }

        public Builder setContentText(String text) {
            holder.text = text;
            return this;
        }

        public Builder setActionText(String actionText) {
            holder.actionText = actionText;
            return this;
        }

        public Builder setTitleStyle(int style) {
            holder.titleStyle = style;
            return this;
        }

        public Builder setContentStyle(int style) {
            holder.contentStyle = style;
            return this;
        }

        public Builder setActionStyle(int style) {
            holder.actionStyle = style;
            return this;
        }

        /**
         * Margins as dimension resources: around the texts, above the action button and below it.
         */
        public Builder setMarginByResourcesId(int left, int top, int right, int bottom,
                                              int closeButton, int actionBottom) {
            // getDimensionPixelSize rounds each dimension to whole pixels. An unknown id throws
            // Resources.NotFoundException.
            Resources res = context.getResources();
            holder.marginLeft = res.getDimensionPixelSize(left);
            holder.marginTop = res.getDimensionPixelSize(top);
            holder.marginRight = res.getDimensionPixelSize(right);
            holder.marginBottom = res.getDimensionPixelSize(bottom);
            holder.closeButtonMargin = res.getDimensionPixelSize(closeButton);
            holder.actionBottomMargin = res.getDimensionPixelSize(actionBottom);
            return this;
        }

        public NewsHintContentHolder build() {
            return holder;
        }
    }
}
