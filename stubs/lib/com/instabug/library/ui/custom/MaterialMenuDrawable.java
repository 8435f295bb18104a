/*
 * Stand-in for com.instabug.library.ui.custom.MaterialMenuDrawable (Instabug 4.x, itself after
 * balysv's material-menu).
 * Why: Instabug 4.x is not served (only 2.6 and 9+); the survey screen in the tree uses it.
 * What it does: a square icon drawn in the given colour as a burger, back arrow, X or check mark;
 * setIconState and animateIconState switch the shape (the switch is not animated here), and RTL
 * mirrors it.
 */
package com.instabug.library.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    public enum Stroke {
        REGULAR(3), THIN(2), EXTRA_THIN(1);

        final int strokeWidthDp;

        Stroke(int strokeWidthDp) {
            this.strokeWidthDp = strokeWidthDp;
        }
    }

    private static final int SIZE_DP = 40;
    private static final int ICON_DP = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private IconState iconState = IconState.BURGER;
    private boolean rtlEnabled;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(stroke.strokeWidthDp * density);
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    /**
     * Sets the new shape at once, so no transition is ever drawn, unlike the balysv material-menu
     * drawable, where animateIconState animates between the two shapes.
     */
    public void animateIconState(IconState state) {
        setIconState(state);
    }

    public void setRTLEnabled(boolean rtlEnabled) {
        this.rtlEnabled = rtlEnabled;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float size = Math.min(getBounds().width(), getBounds().height());
        if (size <= 0) {
            size = SIZE_DP * density;
        }
        float half = ICON_DP * density * size / (SIZE_DP * density) / 2f;
        float cx = getBounds().left + size / 2f;
        float cy = getBounds().top + size / 2f;
        canvas.save();
        if (rtlEnabled) {
            canvas.scale(-1f, 1f, cx, cy);
        }
        switch (iconState) {
            case BURGER:
                for (int i = -1; i <= 1; i++) {
                    float y = cy + i * half * 0.7f;
                    canvas.drawLine(cx - half, y, cx + half, y, paint);
                }
                break;
            case ARROW:
                canvas.drawLine(cx - half, cy, cx + half, cy, paint);
                canvas.drawLine(cx - half, cy, cx, cy - half, paint);
                canvas.drawLine(cx - half, cy, cx, cy + half, paint);
                break;
            case X:
                canvas.drawLine(cx - half, cy - half, cx + half, cy + half, paint);
                canvas.drawLine(cx - half, cy + half, cx + half, cy - half, paint);
                break;
            case CHECK:
                canvas.drawLine(cx - half, cy, cx - half / 3f, cy + half * 0.66f, paint);
                canvas.drawLine(cx - half / 3f, cy + half * 0.66f, cx + half, cy - half * 0.66f, paint);
                break;
            default:
                break;
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (SIZE_DP * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (SIZE_DP * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
