/*
 * Keeps a percentage in progress and redraws from it: setProgress either sets it at once or runs a
 * ValueAnimator that writes it frame by frame, each time calling invalidate. onSizeChanged turns
 * the view's size into stroke width, text size and the ring's bounds, which onDraw then uses to
 * draw the grey track, the coloured share of it and the suffix. Sizes are only known after the
 * first layout, so nothing has its real size before onSizeChanged runs.
 */
package com.seltatix.apps.NomNomStock.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.seltatix.apps.NomNomStock.R;

/**
 * Open ring (270 degrees, gap at the bottom) filled clockwise by a percentage, with a suffix text
 * drawn under the ring's right end.
 */
public class ArcProgressBar extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so the ring starts at 135 degrees (lower
     * left) and ends at 135 + 270 = 405, the same as 45 degrees (lower right), leaving a 90 degree
     * gap centred at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    /**
     * Track and progress share the stroke width set in onSizeChanged; the round caps make both
     * ends of each arc rounded.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled in by onSizeChanged and read by every onDraw.
     */
    private final RectF arcBounds = new RectF();

    /**
     * Never null: setSuffixText maps null to "", and onDraw calls isEmpty on it.
     */
    private String suffixText = "";
    // Shown progress in percent, 0 to 100
    private float progress = 0f;
    /**
     * Kept so a later setProgress or detaching from the window can cancel the running animation.
     */
    private ValueAnimator animator;

    public ArcProgressBar(Context context) {
        super(context);
        init();
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only colours and alignment are set here; widths and text size depend on the view's size and
     * are set in onSizeChanged.
     */
    private void init() {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorGrey3));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorGrey3));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText == null ? "" : suffixText;
        invalidate();
    }

    /**
     * Moves from the shown progress to the new one over duration milliseconds; the value is kept
     * between 0 and 100, and a duration of 0 or less jumps at once.
     */
    public void setProgress(int percent, int duration) {
        // Clamped, e.g. 130 becomes 100 and -5 becomes 0.
        float target = Math.max(0, Math.min(100, percent));
        // Cancelled first so two animators never write progress at once; the new run starts
        // wherever the cancelled one stopped.
        if (animator != null) {
            animator.cancel();
        }
        if (duration <= 0) {
            progress = target;
            invalidate();
            return;
        }
        // Starts from the shown value, e.g. shown 40 with target 80 animates 40 to 80, slowing
        // near the end.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 280 by 200 view: size 200, stroke 200 / 14 (about 14.3), text size 20; the
        // minimums of 2 and 10 hold for tiny views.
        float size = Math.min(w, h);
        float stroke = Math.max(2f, size / 14f);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(Math.max(10f, size / 10f));
        // The stroke is centred on the path, so the bounds are inset by half a stroke to keep the
        // whole ring inside the centred square; in the example left is 40 + 7.1 and the ring is
        // about 185.7 wide.
        float left = (w - size) / 2f + stroke / 2f;
        float top = (h - size) / 2f + stroke / 2f;
        arcBounds.set(left, top, left + size - stroke, top + size - stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (progress > 0f) {
            // The sweep is the progress share of 270, e.g. 50 percent draws 135 degrees from the
            // start.
            canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * progress / 100f, false, progressPaint);
        }
        if (!suffixText.isEmpty()) {
            // Placed below the end point of the ring (45 degrees below the horizontal, right side).
            double endAngle = Math.toRadians(START_ANGLE + SWEEP_ANGLE);
            float radius = arcBounds.width() / 2f;
            float x = (float) (arcBounds.centerX() + radius * Math.cos(endAngle));
            // Adding the stroke width and one text size moves the baseline below the round cap so
            // the text does not overlap it.
            float y = (float) (arcBounds.centerY() + radius * Math.sin(endAngle)) + trackPaint.getStrokeWidth() + textPaint.getTextSize();
            canvas.drawText(suffixText, x, y, textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
