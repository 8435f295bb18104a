/*
 * Gives every item the same spacing on all four sides, whatever its column or position. Two
 * neighbours therefore sit twice the spacing apart, while the outer edges of the list get a single
 * spacing.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only includeBorder has an initializer, so the three-argument constructor leaves it true.
     */
    private boolean includeEdge, includeBorder = true;
    private int spanCount;
    protected int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeBorder) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeBorder = includeBorder;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the super call set; with spacing 4px, neighbouring cells end up 8px
        // apart and the parent edge gets 4px.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
