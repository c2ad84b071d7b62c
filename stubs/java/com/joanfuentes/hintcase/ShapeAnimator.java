/*
 * Stand-in for HintCase's ShapeAnimator (HintCase is not served by any registry): shows or hides
 * the highlight of the target.
 */
package com.joanfuentes.hintcase;

import android.view.View;

public abstract class ShapeAnimator {
    public abstract void animate(View highlight);
}
