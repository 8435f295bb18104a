package com.seltatix.NomNomUISDK.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.i;
import android.util.AttributeSet;

import com.seltatix.NomNomUISDK.R;
import com.seltatix.NomNomUISDK.Utils.FontCache;

/**
 * Button whose typeface comes from the fontName attribute and is looked up through FontCache.
 */
public class NomNomButton extends i {
    String fontName;

    public NomNomButton(Context context) {
        super(context);
    }

    public NomNomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public NomNomButton(Context context, AttributeSet attrs, int titleStyle) {
        super(context, attrs, titleStyle);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Edit mode is skipped, so layout previews keep the default font.
        if (!isInEditMode()) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.textFontName, 0, 0);
            try {
                // With no fontName this is null and is still passed to FontCache; any exception
                // there is caught and handed to b.a.a_2.b.
                fontName = a.getString(R.styleable.textFontName_fontName);
                setTypeface(FontCache.getInstance().getTypeface(context, fontName));
            } catch (Exception e) {
                b.a.a_2.b(e);
            } finally {
                // Always recycled, even when the font lookup throws.
                a.recycle();
            }
        }
    }

}
