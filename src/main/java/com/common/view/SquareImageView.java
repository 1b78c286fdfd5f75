/*
 * Makes an image view always measure square. It takes its width from the normal measurement pass
 * and reuses that width as the height, so a grid cell of any column width shows a square
 * thumbnail.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

  public SquareImageView(Context context) {
    super(context);
  }

  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // This call must run first so that getMeasuredWidth returns this pass's width.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Height follows the measured width to keep the view square.
    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
  }



}
