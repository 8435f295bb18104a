/*
 * Text view that applies a typeface named by the fontName attribute and looked up through
 * FontUtils. The lookup is skipped in the layout editor.
 */
package com.seltatix.NomNomUISDK.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.seltatix.NomNomUISDK.R;
import com.seltatix.NomNomUISDK.Utils.FontUtils;

import timber.log.Timber;

public class NomNomTextView extends AppCompatTextView {

    String fontName;

    public NomNomTextView(Context context) {
        super(context);
    }

    public NomNomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public NomNomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // In edit mode the attributes are not read at all, and the default typeface stays.
        if (!isInEditMode()) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.textFontName, 0, 0);
            try {
                fontName = a.getString(R.styleable.textFontName_fontName);

                // The typeface changes only when the name is non-empty and the lookup returns
                // non-null; otherwise the current typeface is kept. Any exception is handed to
                // Timber.
                if (fontName != null && !fontName.isEmpty()) {
                    Typeface typeface = FontUtils.getInstance().getTypeface(context, fontName);

                    if (typeface != null) {
                        setTypeface(typeface);
                    }
                }

            } catch (Exception e) {
                // Errors are handed to Timber.e and never reach inflation.
                Timber.e(e);
            } finally {
                // Recycled in finally, so the TypedArray is released even when the lookup throws.
                a.recycle();
            }
        }
    }
}
