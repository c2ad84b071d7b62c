/*
 * Stand-in for HintCase's RectangularShape (HintCase is not served by any registry): a white frame
 * around the target.
 */
package com.joanfuentes.hintcase;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class RectangularShape extends Shape {
    @Override
    public Drawable getHighlight() {
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(4, Color.WHITE);
        return frame;
    }
}
