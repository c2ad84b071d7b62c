/*
 * Stand-in for HintCase assets' UnrevealRectangularShapeAnimator (not served by any registry).
 */
package com.joanfuentes.hintcaseassets.shapeanimators;

import android.view.View;

import com.joanfuentes.hintcase.ShapeAnimator;

public class UnrevealRectangularShapeAnimator extends ShapeAnimator {
    @Override
    public void animate(View highlight) {
        highlight.animate().alpha(0f);
    }
}
