/*
 * Extends the design-library TextInputLayout so callers can change the typeface of the floating
 * hint in its collapsed and expanded states. At construction it uses reflection to reach the
 * private collapsing text helper inside TextInputLayout and that helper's two typeface setters,
 * and the public setters then invoke those methods. If any lookup fails, all three references are
 * set to null and both setters do nothing.
 */
package com.seltatix.apps.NomNomStock.Views.LogIn;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import timber.log.Timber;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CustomTextInputLayout extends TextInputLayout {
    /**
     * Null after a failed lookup. Both public setters test only this field before invoking.
     */
    private Object collapsingTextHelper;

    private Method collapsedTypefaceSetter;

    private Method expandedTypefaceSetter;

    public CustomTextInputLayout(Context context) {
        this(context, null);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the reflective lookup runs once for every
     * instance, however it is created.
     */
    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reflectCollapsingTextHelper();
    }

    // Looks up the private collapsing text helper so its typeface setters can be called.
    private void reflectCollapsingTextHelper() {
        try {
            // The lookup reads from TextInputLayout.class rather than getClass(), because
            // getDeclaredField does not search superclasses and this object is a subclass.
            Field collapsingTextHelperField = TextInputLayout.class.getDeclaredField("mCollapsingTextHelper");
            collapsingTextHelperField.setAccessible(true);
            this.collapsingTextHelper = collapsingTextHelperField.get(this);
            this.collapsedTypefaceSetter = this.collapsingTextHelper.getClass().getDeclaredMethod("setCollapsedTypeface", new Class[]{Typeface.class});
            this.collapsedTypefaceSetter.setAccessible(true);
            this.expandedTypefaceSetter = this.collapsingTextHelper.getClass().getDeclaredMethod("setExpandedTypeface", new Class[]{Typeface.class});
            this.expandedTypefaceSetter.setAccessible(true);
        } catch (NoSuchFieldException e) {
            this.collapsingTextHelper = null;
            this.collapsedTypefaceSetter = null;
            this.expandedTypefaceSetter = null;
            Timber.e(e);
        } catch (IllegalAccessException e2) {
            this.collapsingTextHelper = null;
            this.collapsedTypefaceSetter = null;
            this.expandedTypefaceSetter = null;
            Timber.e(e2);
        } catch (NoSuchMethodException e3) {
            this.collapsingTextHelper = null;
            this.collapsedTypefaceSetter = null;
            this.expandedTypefaceSetter = null;
            Timber.e(e3);
        }
    }

    public void setCollapsedTypeface(Typeface typeface) {
        if (this.collapsingTextHelper == null) {
            return;
        }
        try {
            // Invocation failures are caught and printed rather than thrown to the caller.
            this.collapsedTypefaceSetter.invoke(this.collapsingTextHelper, new Object[]{typeface});
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
    }

    public void setExpandedTypeface(Typeface typeface) {
        if (this.collapsingTextHelper == null) {
            return;
        }
        try {
            // The same reflective call for the expanded hint, with failures logged through Timber.
            this.expandedTypefaceSetter.invoke(this.collapsingTextHelper, new Object[]{typeface});
        } catch (IllegalAccessException e) {
            Timber.e(e);
        } catch (IllegalArgumentException e2) {
            Timber.e(e2);
        } catch (InvocationTargetException e3) {
            Timber.e(e3);
        }
    }
}
