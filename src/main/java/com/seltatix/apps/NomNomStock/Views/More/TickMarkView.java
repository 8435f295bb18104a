package com.seltatix.apps.NomNomStock.Views.More;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.seltatix.apps.NomNomStock.R;

/**
 * Confirmation mark: animateTick draws a circle and then a tick inside it; nothing is drawn before
 * the first call.
 */
public class TickMarkView extends View {

    private static final long CIRCLE_DURATION = 400;
    private static final long TICK_DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private final Path tickPath = new Path();
    private final Path tickSegment = new Path();
    private final PathMeasure tickMeasure = new PathMeasure();

    // Both run from 0 (nothing drawn) to 1 (fully drawn)
    private float circleProgress = 0f;
    private float tickProgress = 0f;
    private ValueAnimator animator;

    public TickMarkView(Context context) {
        super(context);
        init();
    }

    public TickMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TickMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    /**
     * Total time of the circle and the tick, in milliseconds, so callers can wait for the end.
     */
    public long getTotalDuration() {
        return CIRCLE_DURATION + TICK_DURATION;
    }

    /**
     * Restarts the drawing from nothing each time it is called.
     */
    public void animateTick() {
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(View.VISIBLE);
        final float circleShare = CIRCLE_DURATION / (float) getTotalDuration();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(getTotalDuration());
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The circle fills the first part of the time, the tick the rest.
                circleProgress = Math.min(1f, value / circleShare);
                tickProgress = value <= circleShare ? 0f : (value - circleShare) / (1f - circleShare);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h);
        float stroke = Math.max(2f, size / 16f);
        paint.setStrokeWidth(stroke);

        float left = (w - size) / 2f + stroke;
        float top = (h - size) / 2f + stroke;
        float right = left + size - 2 * stroke;
        float bottom = top + size - 2 * stroke;
        circleBounds.set(left, top, right, bottom);

        // The tick goes from the left third down to the bottom centre and up to the right.
        float width = right - left;
        float height = bottom - top;
        tickPath.reset();
        tickPath.moveTo(left + width * 0.27f, top + height * 0.52f);
        tickPath.lineTo(left + width * 0.44f, top + height * 0.68f);
        tickPath.lineTo(left + width * 0.74f, top + height * 0.36f);
        tickMeasure.setPath(tickPath, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleProgress > 0f) {
            canvas.drawArc(circleBounds, -90f, 360f * circleProgress, false, paint);
        }
        if (tickProgress > 0f) {
            tickSegment.reset();
            tickMeasure.getSegment(0f, tickMeasure.getLength() * tickProgress, tickSegment, true);
            canvas.drawPath(tickSegment, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
