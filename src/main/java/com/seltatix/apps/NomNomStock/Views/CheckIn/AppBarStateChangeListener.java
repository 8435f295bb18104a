/*
 * Abstract app bar offset listener with an expanded, collapsed or idle state enum; subclasses must
 * implement onOffsetChanged.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener
        implements AppBarLayout.OnOffsetChangedListener
{

    @SuppressWarnings({"WeakerAccess", "unused"})
    public enum State
    {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

}
