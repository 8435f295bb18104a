/*
 * A RecyclerView that gives each child row and column layout-animation parameters when it has an
 * adapter and a GridLayoutManager, so a grid layout animation can stagger children by position. In
 * every other case the base per-index parameters are used.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        // Both checks are needed: without an adapter or a grid manager there is no span count to
        // derive rows and columns from.
        if (getAdapter() != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            // Parameters are created only once per child and reused on later layout passes.
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // Integer division gives whole rows; 6 children over 3 columns gives 2 rows.
            animationParams.rowsCount = count / animationParams.columnsCount;

            // Positions are counted back from the last child: with count 6 and 3 columns, index 4
            // gives invertedIndex 1, column 2 - 1 = 1 and row 1 - 0 = 1, while index 0 gives
            // invertedIndex 5, column 2 - 2 = 0 and row 1 - 1 = 0.
            final int invertedIndex = count - 1 - index;
            animationParams.column = animationParams.columnsCount - 1 - (invertedIndex % animationParams.columnsCount);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / animationParams.columnsCount;

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
