/*
 * Adds extra space above the first adapter item and below the last one in a RecyclerView, and
 * leaves the offsets of all other items untouched.
 */
package com.seltatix.NomNomUISDK.Utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EdgeSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpacing, bottomSpacing;

    public EdgeSpacingItemDecoration(int topSpacing, int bottomSpacing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The two checks are exclusive, so a list with a single item gets only the top spacing. A
        // spacing of 0 or less skips its side.
        if(topSpacing > 0 && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topSpacing;
        }
        else if(bottomSpacing > 0 && parent.getChildAdapterPosition(view) ==  parent.getAdapter().getItemCount() -1) {
            outRect.bottom = bottomSpacing;
        }
    }
}
