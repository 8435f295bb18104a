/*
 * Relative layout that can derive its height from its width through the aspectRatio attribute.
 * Public fields let callers change the ratio or bypass it at runtime.
 */
package com.seltatix.NomNomUISDK.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.seltatix.NomNomUISDK.R;

public class NomNomRelativeLayout extends RelativeLayout {

    public Float aspectRatio = null;
    /**
     * When this is true, the ratio is ignored and the parent's specs are used as given. Changing
     * either field does not request a layout, so the change takes effect on the next measure pass.
     */
    public boolean aspectRatioDisabled;

    public NomNomRelativeLayout(Context context) {
        super(context);
    }

    public NomNomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context,attrs);
    }

    public NomNomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (aspectRatio == null||aspectRatioDisabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // For example, width 400 with ratio 2 gives an exact height of 200. The width spec is
            // passed on unchanged.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio), MeasureSpec.EXACTLY));
        }
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.layout, 0, 0);
        try {
            aspectRatio = a.getFloat(R.styleable.layout_aspectRatio, -9f);
            // -9 marks a missing attribute and is mapped back to null, which turns the ratio off.
            if (aspectRatio == -9f) aspectRatio = null;
        } finally {
            a.recycle();
        }
    }

}
