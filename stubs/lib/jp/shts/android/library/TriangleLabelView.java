/*
 * Stand-in for jp.shts.android.library.TriangleLabelView (shts TriangleLabelView 1.1).
 * Why: the library is not served (it was on JitPack/Bintray only).
 * What it does: a view that fills its top-left corner triangle with a background colour and
 * writes the primary text across the triangle's diagonal. Only the default corner (top left) of
 * the real view is supported, the one the code's layouts use.
 */
package jp.shts.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

public class TriangleLabelView extends View {

    private final Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trianglePath = new Path();
    private String primaryText = "";

    public TriangleLabelView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View here; the library's view also reads its label text, colours and
     * sizes from XML attributes.
     */
    public TriangleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setColor(Color.TRANSPARENT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPrimaryText(String text) {
        primaryText = text != null ? text : "";
        invalidate();
    }

    public void setPrimaryTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTriangleBackgroundColorResource(int colorResource) {
        trianglePaint.setColor(ContextCompat.getColor(getContext(), colorResource));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        trianglePath.reset();
        trianglePath.moveTo(0, 0);
        trianglePath.lineTo(w, 0);
        trianglePath.lineTo(0, h);
        trianglePath.close();
        canvas.drawPath(trianglePath, trianglePaint);

        // The text sits centred on the line halfway between the corner and the diagonal.
        canvas.save();
        canvas.translate(w / 4f, h / 4f);
        canvas.rotate((float) -Math.toDegrees(Math.atan2(h, w)));
        canvas.drawText(primaryText, 0, -(textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        canvas.restore();
    }
}
