/*
 * Stand-in for com.instabug.survey.ui.custom.NPSLayout of the Instabug SDK's survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: a row of the Net Promoter scores 0 to 10; tapping one selects it (drawn in
 * Instabug's primary colour) and tells the NPSClickListener the score.
 */
package com.instabug.survey.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.library.Instabug;

public class NPSLayout extends LinearLayout {

    public interface NPSClickListener {
        void onScoreSelected(int score);
    }

    private static final int MAX_SCORE = 10;

    private NPSClickListener listener;
    private int selectedScore = -1;
    private int textColor;

    public NPSLayout(Context context) {
        super(context);
        init(context);
    }

    public NPSLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        for (int score = 0; score <= MAX_SCORE; score++) {
            final int value = score;
            TextView cell = new TextView(context);
            cell.setText(String.valueOf(score));
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(value);
                    if (listener != null) {
                        listener.onScoreSelected(value);
                    }
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        textColor = ((TextView) getChildAt(0)).getCurrentTextColor();
    }

    public void setNPSClickListener(NPSClickListener listener) {
        this.listener = listener;
    }

    /** Shows a stored answer ("0" to "10") as selected. */
    public void setSelectedAnswer(String answer) {
        select(Integer.parseInt(answer.trim()));
    }

    private void select(int score) {
        selectedScore = score;
        for (int i = 0; i <= MAX_SCORE; i++) {
            TextView cell = (TextView) getChildAt(i);
            if (i == selectedScore) {
                cell.setBackgroundColor(Instabug.getPrimaryColor());
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setTextColor(textColor);
            }
        }
    }
}
