/*
 * A NomNomTextView that forces its measured size to be square.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.content.Context;
import android.util.AttributeSet;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;

public class SquareTextView extends NomNomTextView {

  public SquareTextView(Context context) {
    super(context);
  }

  public SquareTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareTextView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    // Uses the larger measured side for both dimensions, so the view grows rather than shrinks:
    // 120 wide by 80 high becomes 120 by 120, which may exceed the parent's measure spec.
    if (width < height) {
      width = height;
    } else {
      height = width;
    }
    setMeasuredDimension(width, height);
  }
}
