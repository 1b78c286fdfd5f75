package com.common.model;

import java.util.ArrayList;

/**
 * A frame: its image is getDirectory() + getFileName(), and its layers say where the photo goes.
 * Bundled frames name a folder and a preview file; downloaded frames a frame URL and a frame name;
 * both pairs are the same two values.
 */
public class FrameInfo {

    public enum FrameType {
        PHOTO_FRAME;

        public static int getTypeId(FrameType type) {
            // The id is the constant's position, so PHOTO_FRAME is 0; reordering or inserting
            // constants changes the ids.
            return type.ordinal();
        }
    }

    private int frameId;
    private int frameType;
    private String frameUrl;
    private String frameName;
    private String fgName;
    private boolean selected;
    /**
     * Filled through getLayers(); the list itself is never replaced.
     */
    private final ArrayList<FrameLayer> layers = new ArrayList<>();

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getFrameType() {
        return frameType;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    /**
     * Writes the same field as setFrameUrl: a bundled frame's folder stands where a downloaded
     * frame's URL does.
     */
    public void setFolder(String folder) {
        this.frameUrl = folder;
    }

    public String getDirectory() {
        return frameUrl;
    }

    public String getFrameName() {
        return frameName;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    /**
     * Writes the same field as setFrameName, so a preview set here replaces the frame name, and
     * the reverse.
     */
    public void setPreview(String preview) {
        this.frameName = preview;
    }

    public String getFileName() {
        return frameName;
    }

    public String getFgName() {
        return fgName;
    }

    public void setFgName(String fgName) {
        this.fgName = fgName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<FrameLayer> getLayers() {
        return layers;
    }
}
