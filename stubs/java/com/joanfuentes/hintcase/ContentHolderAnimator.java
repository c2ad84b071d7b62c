/*
 * Stand-in for HintCase's ContentHolderAnimator (HintCase is not served by any registry): brings
 * the hint's content in.
 */
package com.joanfuentes.hintcase;

import android.view.View;

public abstract class ContentHolderAnimator {
    public abstract void animate(View content);
}
