/*
 * Reserves space and paints in two passes that must agree: getItemOffsets adds the divider's
 * intrinsic height below each qualifying item, and onDraw paints the drawable into that gap. Both
 * passes ask hasDividerBelow with the adapter position and the state's item count, and a null
 * drawable leaves both empty.
 */
package com.seltatix.NomNomUISDK.Utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable below the items of a vertical list, as wide as the list's content
 * area. The divider after the last item is drawn only when showLastDivider is set.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showLastDivider) {
        this.divider = divider;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // With 5 items and showLastDivider false, positions 0 to 3 get a bottom offset and
        // position 4 gets none.
        if (hasDividerBelow(parent.getChildAdapterPosition(view), state.getItemCount())) {
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDividerBelow(parent.getChildAdapterPosition(child), itemCount)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The top follows the child's bottom margin and its translationY, so the divider moves
            // with an item while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }

    private boolean hasDividerBelow(int position, int itemCount) {
        // Views with no adapter position, such as ones being removed, get no divider.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        return showLastDivider || position < itemCount - 1;
    }
}
