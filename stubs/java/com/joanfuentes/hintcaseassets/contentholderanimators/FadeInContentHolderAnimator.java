/*
 * Stand-in for HintCase assets' FadeInContentHolderAnimator (not served by any registry).
 */
package com.joanfuentes.hintcaseassets.contentholderanimators;

import android.view.View;

import com.joanfuentes.hintcase.ContentHolderAnimator;

public class FadeInContentHolderAnimator extends ContentHolderAnimator {
    @Override
    public void animate(View content) {
        content.setAlpha(0f);
        content.animate().alpha(1f);
    }
}
