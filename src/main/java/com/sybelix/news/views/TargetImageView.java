package com.sybelix.news.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The image view that Glide loads a card's picture into.
 */
public class TargetImageView extends AppCompatImageView {
    public TargetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
