/*
 * Stand-in for com.instabug.library.util.AttrResolver (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+); the survey screens in the tree use it.
 * What it does: the colour a theme attribute resolves to in the context's theme.
 */
package com.instabug.library.util;

import android.content.Context;
import android.util.TypedValue;

public final class AttrResolver {

    private AttrResolver() {
    }

    public static int resolveAttributeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
