/*
 * Sets item offsets that alternate with the parity of the adapter position. Each item gets spacing
 * above and below, plus spacing on one side and edgeSpacing on the other, and the sides are
 * mirrored when isRtl is set.
 */
package com.seltatix.NomNomUISDK.Views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    int edgeSpacing;
    boolean includeEdge;
    private boolean isRtl;

    public GridSpacingItemDecoration(int spacing, int edgeSpacing, boolean isRtl, boolean includeEdge) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.isRtl = isRtl;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // In RTL mode the item at position 0 skips the parity pattern. It gets only a top offset,
        // and only when includeEdge is set; includeEdge is read nowhere else.
        if (isRtl && parent.getChildAdapterPosition(view) == 0) {
            if(includeEdge) {
                outRect.top = spacing;
            }
        } else {
            outRect.top = spacing;
            outRect.bottom = spacing;

            // Example in LTR with spacing 8 and edgeSpacing 16: position 2 gets left 16 and right
            // 8, position 3 gets left 8 and right 16, and both get top and bottom 8.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                if (isRtl) {
                    outRect.left = spacing;
                    outRect.right = edgeSpacing;
                } else {
                    outRect.right = spacing;
                    outRect.left = edgeSpacing;
                }
            } else {
                if (isRtl) {
                    outRect.right = spacing;
                    outRect.left = edgeSpacing;
                } else {
                    outRect.left = spacing;
                    outRect.right = edgeSpacing;
                }
            }
        }
    }
}
