/*
 * Replaces the rating bar's default drawing with per-position bitmaps, where each star slot has
 * its own normal, highlighted and background drawable. onDraw works out one square star size from
 * the view's width and height, centres the row horizontally and vertically, then for each slot
 * decodes, scales and paints one of the three drawables chosen by comparing the slot index with
 * the whole-number rating.
 */
package com.seltatix.apps.NomNomStock.Views.Feedback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

import com.seltatix.apps.NomNomStock.R;

public class CutomRatingBar extends AppCompatRatingBar {


    public CutomRatingBar(Context context) {
        super(context);
    }

    public CutomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutomRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Indexed by star position, so each array holds five entries and getNumStars() must not exceed
     * five.
     */
    private int[] starDrawables = {R.drawable.star1, R.drawable.star2,R.drawable.star3, R.drawable.star4, R.drawable.star5};
    private int[] selectedStarDrawables = {R.drawable.select_star1, R.drawable.select_star2,R.drawable.select_star3, R.drawable.select_star4, R.drawable.select_star5};
    private int[] backStarDrawables = {R.drawable.back_star1, R.drawable.back_star2,R.drawable.back_star3, R.drawable.back_star4, R.drawable.back_star5};

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // super.onDraw is never called, so these bitmaps are the only thing drawn for the bar.
        int starRating = this.getNumStars();
        float rating = this.getRating();
        Resources res = getResources();
        Bitmap starBitmap;
        Paint paint = new Paint();
        int y = 0;
        int width = this.getWidth();
        int height = this.getHeight();
        // Star side is a slot width minus 32, capped at height minus 16. For a 500x100 view with 5
        // stars: 500/5-32 = 68, below the cap of 84, so stars are 68 px.
        int tmpWidth = width / starRating - 32;
        if (tmpWidth > height - 16) {
            tmpWidth = height - 16;
        }
        // A view too small for any star draws nothing.
        if (tmpWidth <= 0) {
            return;
        }
        y = height / 2 - tmpWidth / 2;



        int gap = (height <= width) ? width / starRating : height / starRating  ;
        // Continuing 500x100: gap = 100, so x = (500 - (68 + 400)) / 2 = 16 and stars start at 16,
        // 116, 216, 316 and 416, with y = 50 - 34 = 16.
        int x = (width - (tmpWidth + gap * (starRating - 1))) / 2;
        for (int i = 0; i < starRating; i++) {

            // The star matching the rating is drawn larger with its selected drawable
            int newRating = (int) rating -1;
            if (newRating >= i) {

                if (newRating == i) {
                    starBitmap = BitmapFactory.decodeResource(res, selectedStarDrawables[i]);
                    Bitmap resized = Bitmap.createScaledBitmap(starBitmap, tmpWidth + 10, tmpWidth + 30, true);
                    canvas.drawBitmap(resized, x + i * gap, y, paint);
                } else {
                    starBitmap = BitmapFactory.decodeResource(res, starDrawables[i]);
                    Bitmap resized = Bitmap.createScaledBitmap(starBitmap, tmpWidth, tmpWidth, true);
                    canvas.drawBitmap(resized, x + i * gap, y, paint);
                }



            } else {

                starBitmap = BitmapFactory.decodeResource(res, backStarDrawables[i]);
                Bitmap resized = Bitmap.createScaledBitmap(starBitmap, tmpWidth, tmpWidth, true);
                canvas.drawBitmap(resized, x + i * gap, y, paint);
            }

            canvas.save();
        }
    }


}
