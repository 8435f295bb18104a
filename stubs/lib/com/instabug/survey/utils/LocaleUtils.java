/*
 * Stand-in for com.instabug.survey.utils.LocaleUtils of the Instabug SDK's survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: whether the current locale is written right to left.
 */
package com.instabug.survey.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
