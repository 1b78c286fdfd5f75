package com.common.model;

import java.util.ArrayList;
import java.util.List;

/** A gallery album: its bucket id and name, and the paths of its images. */
public class Album {
    private final long id;
    private final String name;
    private String date;
    private final ArrayList<String> images = new ArrayList<>();

    public Album(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Hands out the list itself, so an album's image paths are added through it.
     */
    public List<String> getImages() {
        return images;
    }
}
