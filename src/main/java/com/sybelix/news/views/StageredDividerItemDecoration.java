/*
 * Gives every RecyclerView item the same fixed spacing on its sides instead of the divider-sized
 * offsets the base class would reserve.
 */
package com.sybelix.news.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StageredDividerItemDecoration extends DividerItemDecoration{

        /**
         * Pixel margins from the constructor: marginV goes above and below each item, marginH left
         * and right.
         */
        private int marginV = 0;
        private int marginH = 0;


        public StageredDividerItemDecoration (Context context, int orientation, int marginVertical, int marginHorizontal) {
            super (context, orientation);
            marginH = marginHorizontal;
            marginV = marginVertical;
        }


        @Override
        public void getItemOffsets (Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = marginH;
            outRect.right = marginH;
            outRect.top = marginV;
            outRect.bottom = marginV;
        }
}
