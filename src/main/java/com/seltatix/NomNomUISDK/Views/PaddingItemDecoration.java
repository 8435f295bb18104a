/*
 * Spaces RecyclerView items evenly by giving each item half the padding on every side. The
 * RecyclerView itself gets the same half as its own padding.
 */
package com.seltatix.NomNomUISDK.Views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;
    public PaddingItemDecoration(int padding) {
        // Halved with integer division. A padding of 16 gives 8, so two neighbouring items sum to
        // a 16 gap, and an edge item gets 8 from the list plus 8 of its own. A padding of 15 gives
        // 7.
        this.padding = padding/2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The check keeps setPadding from running again for every item. Turning clipToPadding off
        // lets items scroll through the padded area.
        if(parent.getPaddingLeft()!=padding) {
            parent.setPadding(padding,padding,padding,padding);
            parent.setClipToPadding(false);
        }
        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;

    }
}
