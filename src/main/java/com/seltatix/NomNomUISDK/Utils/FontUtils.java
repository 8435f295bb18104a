package com.seltatix.NomNomUISDK.Utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Loads typefaces from the app's assets by their asset path (the values of the font string
 * resources) and keeps each one once loaded.
 */
public class FontUtils {

    private static FontUtils instance;

    /**
     * Each font is read from the assets once and then reused for every later request.
     */
    private final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized FontUtils getInstance() {
        if (instance == null) {
            instance = new FontUtils();
        }
        return instance;
    }

    /**
     * The typeface at this asset path, or null when there is none.
     */
    public synchronized Typeface getTypeface(Context context, String fontName) {
        if (fontName == null || fontName.isEmpty()) {
            return null;
        }
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            try {
                // createFromAsset throws when the asset is missing. Then null is returned and
                // nothing is cached, so the next call tries again.
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontName);
                typefaces.put(fontName, typeface);
            } catch (RuntimeException e) {
                Timber.e(e, "Font not found: %s", fontName);
            }
        }
        return typeface;
    }

    /**
     * Replaces one of Typeface's default faces (MONOSPACE, SERIF, ...) with the font at this asset
     * path, so that views asking for that family get the app's font.
     */
    public static void overrideFont(Context context, String defaultFontName, String fontName) {
        Typeface typeface = getInstance().getTypeface(context, fontName);
        if (typeface == null) {
            return;
        }
        try {
            // The default faces are static fields, hence the null target below. A name that
            // matches no field is logged and ignored.
            Field field = Typeface.class.getDeclaredField(defaultFontName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Timber.e(e, "Could not override font %s", defaultFontName);
        }
    }
}
