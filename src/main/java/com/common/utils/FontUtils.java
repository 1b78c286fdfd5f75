/*
 * Lists the files of the fonts asset folder as FontItems and turns such a name back into a
 * Typeface. getTypeface prefixes "fonts/" itself, so it expects a bare file name as getFonts
 * returns it.
 */
package com.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.common.model.FontItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The font files of the fonts asset folder. */
public class FontUtils {

    public static List<FontItem> getFonts(Context context) {
        List<FontItem> fonts = new ArrayList<>();
        try {
            for (String name : context.getAssets().list("fonts")) {
                fonts.add(new FontItem(name));
            }
        } catch (IOException e) {
            // Only the list call can throw here, before any add, so a failed listing is logged and
            // gives an empty list.
            e.printStackTrace();
        }
        return fonts;
    }

    public static Typeface getTypeface(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
    }
}
