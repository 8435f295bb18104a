/*
 * Draws one dot per page of a ViewPager and follows the pager through its listeners. setViewPager
 * registers this view as the pager's page-change and adapter-change listener and hooks a data-set
 * observer onto its adapter. onPageScrolled feeds currentPage and pageOffset, and onPageSelected
 * feeds snapPage; onDraw reads these to place the filled dot. onMeasure and onDraw both size the
 * row from the adapter's page count, so both change when the adapter's pages change.
 */
package com.seltatix.NomNomUISDK.Views.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled. Without snap the
 * filled dot slides along while the pages scroll; with snap it jumps once a page is selected.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener,
        ViewPager.OnAdapterChangeListener {

    private static final int FILL_COLOR = Color.WHITE;
    private static final int STROKE_COLOR = 0xFFDDDDDD;

    /**
     * Unselected dots get a transparent fill and a grey ring, so only their outline shows;
     * currentFill paints the solid white dot on top.
     */
    private final Paint pageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pageStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private boolean snap;
    private int currentPage;
    private int snapPage;
    private float pageOffset;

    /**
     * Redraws the dots when the pager's adapter adds or removes pages.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        // Width comes from the page count, so a changed count needs a new layout as well as a
        // redraw.
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        pageFill.setStyle(Paint.Style.FILL);
        pageFill.setColor(Color.TRANSPARENT);
        pageStroke.setStyle(Paint.Style.STROKE);
        pageStroke.setColor(STROKE_COLOR);
        pageStroke.setStrokeWidth(density);
        currentFill.setStyle(Paint.Style.FILL);
        currentFill.setColor(FILL_COLOR);
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    /**
     * Follows this pager from now on, starting at its current page; a pager without an adapter
     * shows no dots until it gets one.
     */
    public void setViewPager(ViewPager view) {
        // Returning early for the same pager keeps the listeners from being added to it twice.
        if (viewPager == view) {
            return;
        }
        // Detaches from the previous pager so its scrolling no longer moves the dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnAdapterChangeListener(this);
        // observeAdapter also unregisters from the previous pager's adapter before watching this
        // one.
        observeAdapter(viewPager.getAdapter());
        currentPage = viewPager.getCurrentItem();
        snapPage = currentPage;
        requestLayout();
        invalidate();
    }

    private void observeAdapter(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = adapter;
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(adapterObserver);
        }
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Pages can disappear while the pager sits near the end; with the pager on page 4 and the
        // adapter down to 3 pages, the dot moves to index 2.
        if (currentPage >= count) {
            currentPage = count - 1;
            snapPage = currentPage;
        }
        // Dot centres are three radii apart, and the row is centred in the view.
        float spacing = radius * 3;
        float rowWidth = (count - 1) * spacing + 2 * radius;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the circle's edge, so shrinking by half its width keeps the
        // ring inside radius; at density 2, radius 6 and stroke 2 give pageRadius 5, a ring from 5
        // to 7 pixels wide… from 4 to 6 pixels out.
        float pageRadius = radius - pageStroke.getStrokeWidth() / 2f;

        for (int i = 0; i < count; i++) {
            float cx = left + i * spacing;
            canvas.drawCircle(cx, centerY, pageRadius, pageFill);
            canvas.drawCircle(cx, centerY, pageRadius, pageStroke);
        }

        // Halfway from page 1 to page 2 the offset is 0.5, so without snap the dot sits at left +
        // 1.5 spacings; with snap it stays on the selected page.
        float current = snap ? snapPage : currentPage + pageOffset;
        canvas.drawCircle(left + current * spacing, centerY, radius, currentFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Matches the row drawn in onDraw: at density 2 (radius 6) with 4 pages this is 48 + 18 =
        // 66 pixels plus padding, the same as rowWidth.
        int desiredWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * radius + Math.max(0, count - 1) * radius);
        int desiredHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        snapPage = position;
        if (snap) {
            currentPage = position;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                 @Nullable PagerAdapter newAdapter) {
        // Moves the data-set observer from the old adapter to the new one, so only the adapter in
        // use can trigger redraws.
        observeAdapter(newAdapter);
        requestLayout();
        invalidate();
    }
}
