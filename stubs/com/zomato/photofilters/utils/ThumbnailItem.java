/*
 * Stand-in for the photo filters library (com.zomato.photofilters, not served here): a thumbnail
 * and the filter it shows.
 */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
