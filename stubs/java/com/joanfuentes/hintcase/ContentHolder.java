/*
 * Stand-in for HintCase's ContentHolder (HintCase is not served by any registry): the block of
 * content that a hint shows.
 */
package com.joanfuentes.hintcase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ContentHolder {
    public abstract View getView(Context context, HintCase hintCase, ViewGroup parent);
}
