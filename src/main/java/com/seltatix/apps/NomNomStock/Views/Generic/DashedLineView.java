/*
 * View whose measured width is rounded down to a whole multiple of the step from
 * DisplayUtils.getStepSize(2), so the width always holds a whole number of steps.
 */
package com.seltatix.apps.NomNomStock.Views.Generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.seltatix.NomNomUISDK.Utils.DisplayUtils;

import timber.log.Timber;

public class DashedLineView extends View {

    public DashedLineView(Context context) {
        super(context);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int step = DisplayUtils.getStepSize(2);
        // E.g. an offered width of 1005 with a step of 10 leaves remainder 5 and a new width of
        // 1000. That width is passed on as EXACTLY, whatever the original mode was.
        int remainder = size % step;
        int newSize = size - remainder;
        Timber.e("Old :" + size + ", New" + newSize);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(newSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
