/*
 * Stand-in for the photo filters library (com.zomato.photofilters, not served here): a colour
 * matrix over the image's pixels. A Filter with nothing set gives the image back unchanged.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Filter {
    private String name;
    private ColorMatrix matrix;

    public Filter() {
    }

    public Filter(String name, ColorMatrix matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /** Returns a new image computed from the input's pixels; the input is left as it is. */
    public Bitmap processFilter(Bitmap input) {
        if (matrix == null) {
            return input;
        }
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(output).drawBitmap(input, 0, 0, paint);
        return output;
    }
}
