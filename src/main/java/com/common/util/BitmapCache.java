/*
 * Keeps named bitmaps in one HashMap on the single eagerly made instance, so one screen can put a
 * bitmap and another can get it.
 */
package com.common.util;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** Bitmaps shared between screens and fragments, by name. */
public class BitmapCache {
    private static final BitmapCache instance = new BitmapCache();
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static BitmapCache getInstance() {
        return instance;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        // A second put under the same key replaces the first, and a key never put gives null.
        bitmaps.put(key, bitmap);
    }

    public Bitmap getBitmap(String key) {
        return bitmaps.get(key);
    }
}
