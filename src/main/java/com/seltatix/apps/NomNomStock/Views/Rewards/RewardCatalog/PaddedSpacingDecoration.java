/*
 * Gives each item equal horizontal spacing on its left and right sides and no vertical spacing.
 * Whatever GridSpacingItemDecoration would compute is replaced.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PaddedSpacingDecoration extends GridSpacingItemDecoration {


    public PaddedSpacingDecoration(int spanCount, int spacing,
                                   boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This overwrites all four offsets that the parent class just set. For example, spacing 16
        // gives left 16, top 0, right 16, bottom 0, whatever spanCount or includeEdge are.
        outRect.set(spacing, 0, spacing, 0);

    }
}
