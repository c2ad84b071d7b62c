/*
 * Stand-in for HintCase assets' RevealRectangularShapeAnimator (not served by any registry).
 */
package com.joanfuentes.hintcaseassets.shapeanimators;

import android.view.View;

import com.joanfuentes.hintcase.ShapeAnimator;

public class RevealRectangularShapeAnimator extends ShapeAnimator {
    @Override
    public void animate(View highlight) {
        highlight.setAlpha(0f);
        highlight.animate().alpha(1f);
    }
}
