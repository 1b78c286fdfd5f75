/*
 * Stand-in for the photo filters library (com.zomato.photofilters, not served here): collects
 * thumbnails and runs each through its filter.
 */
package com.zomato.photofilters.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem item) {
        thumbs.add(item);
    }

    public static void clearThumbs() {
        thumbs.clear();
    }

    /** Returns the added items, each image run through its filter, and empties the list. */
    public static List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>(thumbs);
        for (ThumbnailItem item : processed) {
            item.image = item.filter.processFilter(item.image);
        }
        thumbs.clear();
        return processed;
    }
}
