/*
 * Image view that can fix its height from its measured width using the optional aspectRatio layout
 * attribute. Without the attribute it measures normally.
 */
package com.seltatix.NomNomUISDK.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.seltatix.NomNomUISDK.R;

public class NomNomImageView extends AppCompatImageView {

    /**
     * Null means there is no ratio. Only the constructors that take attributes set it, so a view
     * built in code measures normally.
     */
    private Float aspectRatio = null;

    public NomNomImageView(Context context) {
        super(context);
    }

    public NomNomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context,attrs);
    }

    public NomNomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (aspectRatio == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            // The height is the width divided by the ratio, forced to EXACTLY and truncated to
            // int. For example, width 300 with ratio 1.5 gives height 200.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio), MeasureSpec.EXACTLY));
        }
    }
    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.layout, 0, 0);
        try {
            // -9 is the marker for a missing attribute, so an attribute whose value is -9 is also
            // treated as absent.
            aspectRatio = a.getFloat(R.styleable.layout_aspectRatio, -9f);
            if (aspectRatio == -9f) aspectRatio = null;
        } finally {
            a.recycle();
        }
    }


}
