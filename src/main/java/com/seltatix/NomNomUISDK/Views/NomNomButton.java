package com.seltatix.NomNomUISDK.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.seltatix.NomNomUISDK.R;
import com.seltatix.NomNomUISDK.Utils.FontUtils;

import timber.log.Timber;

/**
 * Button whose typeface comes from the fontName attribute and is looked up through FontUtils.
 */
public class NomNomButton extends AppCompatButton {
    String fontName;

    public NomNomButton(Context context) {
        super(context);
    }

    public NomNomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public NomNomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Edit mode is skipped, so layout previews keep the default font.
        if (!isInEditMode()) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.textFontName, 0, 0);
            try {
                // With no fontName this is null and is still passed to FontUtils; any exception
                // there is caught and handed to Timber.e.
                fontName = a.getString(R.styleable.textFontName_fontName);
                setTypeface(FontUtils.getInstance().getTypeface(context, fontName));
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                // Always recycled, even when the font lookup throws.
                a.recycle();
            }
        }
    }

}
