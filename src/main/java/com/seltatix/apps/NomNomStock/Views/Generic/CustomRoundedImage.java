/*
 * Rounded image view that can set its height from its width using an optional aspect ratio, read
 * from the first attribute of the layout styleable. Without that attribute it measures like
 * RoundedImageView.
 */
package com.seltatix.apps.NomNomStock.Views.Generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.seltatix.NomNomUISDK.R;

public class CustomRoundedImage extends RoundedImageView {

    /**
     * Width divided by height; null makes onMeasure fall through to default measuring.
     */
    public Float aspectRatio = null;

    public CustomRoundedImage(Context context) {
        super(context);
    }

    public CustomRoundedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CustomRoundedImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height comes from the offered width and is forced EXACTLY, e.g. width 300 with ratio
        // 1.5 gives height 200.
        int height = (int) (width / aspectRatio);
        int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.layout,
                0, 0
        );
        try {
            // When the attribute is absent, getFloat returns the -9.0f default, which is turned
            // back into null.
            aspectRatio = typedArray.getFloat(0, -9.0f);
            if (aspectRatio == -9.0f)
                aspectRatio = null;
        } finally {
            typedArray.recycle();
        }
    }
}
