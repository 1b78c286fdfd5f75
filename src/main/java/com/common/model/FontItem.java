package com.common.model;

/** A font file of the fonts asset folder, named by its file name. */
public class FontItem {
    /**
     * The bare file name; FontUtils.getTypeface puts "fonts/" before it.
     */
    private final String name;

    public FontItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
