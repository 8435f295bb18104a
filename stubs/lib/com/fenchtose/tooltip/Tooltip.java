/*
 * Stand-in for com.fenchtose.tooltip.Tooltip (fenchtose tooltip 0.1.x).
 * Why: the library is not served (it was on JCenter only).
 * What it does: an overlay added to a root ViewGroup that places its content view beside an
 * anchor view (LEFT, TOP, RIGHT or BOTTOM of it, `padding` away, kept inside the root when
 * auto-adjust is on) and draws a triangular tip pointing at the anchor. Showing fades and/or
 * scales it in per its TooltipAnimation; a cancelable tooltip dismisses itself when tapped;
 * dismiss() removes it. Built with Tooltip.Builder, like the real one.
 */
package com.fenchtose.tooltip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("ViewConstructor")
public class Tooltip extends ViewGroup {

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private final View contentView;
    private final View anchorView;
    private final int position;
    private final boolean autoAdjust;
    private final int padding;
    private final Tip tip;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tipPath = new Path();
    private final int[] anchorLocation = new int[2];
    private final int[] ownLocation = new int[2];

    private Tooltip(Builder builder) {
        super(builder.context);
        contentView = builder.contentView;
        anchorView = builder.anchorView;
        position = builder.position;
        autoAdjust = builder.autoAdjust;
        padding = builder.padding;
        tip = builder.tip;
        setWillNotDraw(false);
        if (tip != null) {
            tipPaint.setColor(tip.getColor());
            tipPaint.setStyle(Paint.Style.FILL);
        }
        LayoutParams params = contentView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        addView(contentView, params);
        if (builder.cancelable) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        anchorView.getLocationInWindow(anchorLocation);
        getLocationInWindow(ownLocation);
        int anchorLeft = anchorLocation[0] - ownLocation[0];
        int anchorTop = anchorLocation[1] - ownLocation[1];
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int tipHeight = tip != null ? tip.getHeight() : 0;
        int tipWidth = tip != null ? tip.getWidth() : 0;
        int width = r - l;
        int height = b - t;
        int left;
        int top;
        if (position == LEFT || position == RIGHT) {
            top = anchorTop + (anchorView.getHeight() - h) / 2;
            left = position == LEFT ? anchorLeft - w - padding - tipHeight
                    : anchorLeft + anchorView.getWidth() + padding + tipHeight;
            if (autoAdjust) {
                top = Math.max(padding, Math.min(top, height - h - padding));
            }
        } else {
            left = anchorLeft + (anchorView.getWidth() - w) / 2;
            top = position == TOP ? anchorTop - h - padding - tipHeight
                    : anchorTop + anchorView.getHeight() + padding + tipHeight;
            if (autoAdjust) {
                left = Math.max(padding, Math.min(left, width - w - padding));
            }
        }
        contentView.layout(left, top, left + w, top + h);

        tipPath.reset();
        if (tip != null) {
            // The tip's point touches the anchor side; its base lies on the content's edge.
            float ax = anchorLeft + anchorView.getWidth() / 2f;
            float ay = anchorTop + anchorView.getHeight() / 2f;
            switch (position) {
                case LEFT:
                    tipPath.moveTo(left + w + tipHeight, ay);
                    tipPath.lineTo(left + w, ay - tipWidth / 2f);
                    tipPath.lineTo(left + w, ay + tipWidth / 2f);
                    break;
                case RIGHT:
                    tipPath.moveTo(left - tipHeight, ay);
                    tipPath.lineTo(left, ay - tipWidth / 2f);
                    tipPath.lineTo(left, ay + tipWidth / 2f);
                    break;
                case TOP:
                    tipPath.moveTo(ax, top + h + tipHeight);
                    tipPath.lineTo(ax - tipWidth / 2f, top + h);
                    tipPath.lineTo(ax + tipWidth / 2f, top + h);
                    break;
                default:
                    tipPath.moveTo(ax, top - tipHeight);
                    tipPath.lineTo(ax - tipWidth / 2f, top);
                    tipPath.lineTo(ax + tipWidth / 2f, top);
                    break;
            }
            tipPath.close();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tip != null) {
            canvas.drawPath(tipPath, tipPaint);
        }
    }

    private void animateIn(TooltipAnimation animation) {
        if (animation == null || animation.getType() == TooltipAnimation.NONE) {
            return;
        }
        int type = animation.getType();
        boolean fade = type == TooltipAnimation.FADE || type == TooltipAnimation.REVEAL
                || type == TooltipAnimation.SCALE_AND_FADE;
        boolean scale = type == TooltipAnimation.SCALE || type == TooltipAnimation.SCALE_AND_FADE;
        if (fade) {
            setAlpha(0f);
        }
        if (scale) {
            contentView.setScaleX(0f);
            contentView.setScaleY(0f);
        }
        animate().alpha(1f).setDuration(animation.getDuration()).start();
        contentView.animate().scaleX(1f).scaleY(1f).setDuration(animation.getDuration()).start();
    }

    /** The small triangle pointing from the content to the anchor. */
    public static class Tip {
        private final int width;
        private final int height;
        private final int color;

        public Tip(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getColor() {
            return color;
        }
    }

    public static class Builder {
        private final Context context;
        private ViewGroup rootView;
        private View contentView;
        private View anchorView;
        private int position = TOP;
        private boolean cancelable = true;
        private boolean autoAdjust = true;
        private int padding;
        private Tip tip;
        private TooltipAnimation animation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(View view) {
            contentView = view;
            return this;
        }

        public Builder anchor(View view, int position) {
            anchorView = view;
            this.position = position;
            return this;
        }

        public Builder into(ViewGroup viewGroup) {
            rootView = viewGroup;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoAdjust(boolean autoAdjust) {
            this.autoAdjust = autoAdjust;
            return this;
        }

        public Builder withPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder withTip(Tip tip) {
            this.tip = tip;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Tooltip build() {
            if (anchorView == null) {
                throw new NullPointerException("anchor view is null");
            }
            if (rootView == null) {
                throw new NullPointerException("Root view is null");
            }
            if (contentView == null) {
                throw new NullPointerException("content view is null");
            }
            return new Tooltip(this);
        }

        public Tooltip show() {
            Tooltip tooltip = build();
            rootView.addView(tooltip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tooltip.animateIn(animation);
            return tooltip;
        }
    }
}
