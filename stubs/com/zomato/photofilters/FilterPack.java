/*
 * Stand-in for the photo filters library (com.zomato.photofilters, not served here): a few named
 * colour filters.
 */
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds only three colour-matrix filters, Mono, Sepia and Invert; the library's own pack holds
 * many more.
 */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        ColorMatrix mono = new ColorMatrix();
        mono.setSaturation(0);
        filters.add(new Filter("Mono", mono));

        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.85f, 0.65f, 1f);
        sepia.postConcat(tint);
        filters.add(new Filter("Sepia", sepia));

        filters.add(new Filter("Invert", new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0})));
        return filters;
    }
}
