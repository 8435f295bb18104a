/*
 * Password field that draws a show/hide icon at the end side of the text: right in left-to-right
 * layouts, left in right-to-left ones. Tapping the icon toggles between masked and plain input.
 * Each constructor sets the default icons before readAttributes, so XML attributes override them
 * only when present. The passwordVisible flag decides both the input type and which icon
 * updateIcon loads. setCompoundDrawables keeps toggleDrawable pointing at the current end-side
 * icon so that onTouchEvent can measure its width.
 */
package com.seltatix.apps.NomNomStock.Views.Password;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;

public class ShowAndHidePassword extends MaterialEditText {
    private Drawable toggleDrawable;
    private Rect drawableBounds;

    private int visiblityIndicatorShow;
    private int visiblityIndicatorHide;

    private boolean passwordVisible = false;
    private boolean revealEnabled;
    private boolean layoutLtr = true;

    /**
     * Zero means the icon is drawn untinted, so a tint whose colour value is zero cannot be
     * requested.
     */
    private int tintColor = 0;

    public ShowAndHidePassword(Context context) {
        super(context);

        visiblityIndicatorShow = R.drawable.reveal_password_hidden;
        visiblityIndicatorHide = R.drawable.reveal_password_visible;

        readAttributes(null);
    }

    public ShowAndHidePassword(Context context, AttributeSet attrs) {
        super(context, attrs);

        visiblityIndicatorShow = R.drawable.reveal_password_hidden;
        visiblityIndicatorHide = R.drawable.reveal_password_visible;

        readAttributes(attrs);
    }

    public ShowAndHidePassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        visiblityIndicatorShow = R.drawable.reveal_password_hidden;
        visiblityIndicatorHide = R.drawable.reveal_password_visible;

        readAttributes(attrs);
    }

    /**
     * Attributes are read by styleable index. With null attributes, revealEnabled keeps its false
     * field default, so the typeface is reset further down.
     */
    private void readAttributes(AttributeSet attributes) {
        if (attributes != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributes, R.styleable.ShowHidePasswordEditText);

            visiblityIndicatorShow = typedArray.getResourceId(1, visiblityIndicatorShow);
            visiblityIndicatorHide = typedArray.getResourceId(0, visiblityIndicatorHide);

            // When attributes are supplied, reveal defaults to true and tint defaults to zero.
            revealEnabled = typedArray.getBoolean(2, true);
            tintColor = typedArray.getColor(3, 0);

            typedArray.recycle();
        }

        // Below API 17 the layout direction is not queried, so layoutLtr stays true and the icon
        // sits on the right.
        if (Build.VERSION.SDK_INT >= 17)
            layoutLtr = getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL;

        // The field starts masked, with the cursor left where it is.
        passwordVisible = false;
        applyInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT, true);

        if (!revealEnabled)
            setTypeface(Typeface.DEFAULT);

        if (!TextUtils.isEmpty(getText())) updateIcon(true);

        updateIcon(true);
    }

    /**
     * updateIcon's setCompoundDrawablesWithIntrinsicBounds calls end up here. A null drawable on
     * the end side leaves the previous toggleDrawable in place.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (layoutLtr && right != null) this.toggleDrawable = right;
        else if (!layoutLtr && left != null) this.toggleDrawable = left;

        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Only stores the colour. It shows the next time updateIcon runs, for example on the next
     * toggle.
     */
    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Worked example: a 48 px icon in a 600 px wide left-to-right field toggles for any
        // release at x of 528 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && toggleDrawable != null) {
            drawableBounds = toggleDrawable.getBounds();
            int x = (int) event.getX();
            // A touch within one and a half icon widths of the icon's edge toggles visibility.
            if ((layoutLtr && x >= getWidth() - drawableBounds.width() * 1.5) ||
                    (!layoutLtr && x <= drawableBounds.width() * 1.5)) {
                toggleVisibility();

                // The event is turned into a cancel before the base class sees it, so the tap on
                // the icon is not also handled as an ordinary touch on the text.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

    private void updateIcon(boolean update) {
        if (update) {
            // A visible password shows the hide indicator, and a masked password shows the show
            // indicator.
            Drawable icon = ContextCompat.getDrawable(getContext(), passwordVisible ? visiblityIndicatorHide : visiblityIndicatorShow);

            // mutate gives this drawable its own state, so tinting it does not alter other
            // drawables loaded from the same resource.
            icon.mutate();

            if (tintColor == 0) {
                setCompoundDrawablesWithIntrinsicBounds(layoutLtr ? null : icon, null, layoutLtr ? icon : null, null);
            } else {
                final Drawable drawableTab = DrawableCompat.wrap(icon);
                DrawableCompat.setTint(drawableTab, tintColor);
                setCompoundDrawablesWithIntrinsicBounds(layoutLtr ? null : drawableTab, null, layoutLtr ? drawableTab : null, null);
            }
        } else setCompoundDrawables(null, null, null, null);
    }

    private void toggleVisibility() {
        if (passwordVisible) {
            // The input type is chosen from the old flag value. Only then does the flag flip, and
            // the icon is reloaded from the new value.
            applyInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT, true);
        } else {
            applyInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_CLASS_TEXT, true);
        }

        passwordVisible = !passwordVisible;

        updateIcon(true);
    }

    @Override
    protected void finalize() throws Throwable {
        toggleDrawable = null;
        drawableBounds = null;

        super.finalize();
    }

    /**
     * The selection is saved before setInputType and restored after it, so switching between
     * masked and plain text keeps the cursor and selected range. When refreshCursorPosition is
     * false, nothing is saved or restored.
     */
    private void applyInputType(int inputType, boolean refreshCursorPosition) {
        int selectionStart = -1, selectionEnd = -1;

        if (refreshCursorPosition) {
            selectionStart = getSelectionStart();
            selectionEnd = getSelectionEnd();
        }

        setInputType(inputType);

        if (refreshCursorPosition) {
            setSelection(selectionStart, selectionEnd);
        }
    }

    public int getVisiblityIndicatorShow() {
        return visiblityIndicatorShow;
    }

    /**
     * The setters only store a resource id; the icon changes the next time updateIcon runs.
     */
    public void setVisiblityIndicatorShow(int visiblityIndicatorShow) {
        this.visiblityIndicatorShow = visiblityIndicatorShow;
    }

    public int getVisiblityIndicatorHide() {
        return visiblityIndicatorHide;
    }

    public void setVisiblityIndicatorHide(int visiblityIndicatorHide) {
        this.visiblityIndicatorHide = visiblityIndicatorHide;
    }
}
