package com.common.model;

/**
 * Where the photo goes in a frame: the shape it is cut to (imagePath for bundled frames, path for
 * downloaded ones), placed at x, y of the frame image.
 */
public class FrameLayer {
    public int index;
    public int layerType;
    public String imagePath;
    public String path;
    public float x;
    public float y;
}
