/*
 * Stand-in for HintCase's Shape (HintCase is not served by any registry): how the hint's target is
 * highlighted.
 */
package com.joanfuentes.hintcase;

import android.graphics.drawable.Drawable;

public abstract class Shape {
    public abstract Drawable getHighlight();
}
