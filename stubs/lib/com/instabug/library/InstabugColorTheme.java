/*
 * Stand-in for com.instabug.library.InstabugColorTheme (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+), and its servers cannot be reached here.
 * What it does: the two colour themes.
 */
package com.instabug.library;

public enum InstabugColorTheme {
    InstabugColorThemeLight,
    InstabugColorThemeDark
}
