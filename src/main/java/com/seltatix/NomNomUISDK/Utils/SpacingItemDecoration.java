package com.seltatix.NomNomUISDK.Utils;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a linear list: spacing between neighbouring items, and edgeSpacing before the first
 * item and after the last, along the list's direction (left and right for a horizontal list).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int edgeSpacing;

    public SpacingItemDecoration(int spacing, int edgeSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offsets here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The state's count matches the layout pass in progress, which can differ from the
        // adapter's during changes.
        int itemCount = state.getItemCount();
        // Half the spacing on each inner side, so two neighbours add up to the full spacing.
        int before = position == 0 ? edgeSpacing : spacing / 2;
        // Spacing 15 gives 7 before and 8 after, so an odd spacing still totals 15 between items;
        // a single item gets edgeSpacing on both sides.
        int after = position == itemCount - 1 ? edgeSpacing : spacing - spacing / 2;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any other layout manager, a grid included, is treated as vertical.
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
