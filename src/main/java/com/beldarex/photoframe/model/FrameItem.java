/*
 * An immutable description of one server frame that can travel between activities inside an Intent
 * as a Parcelable. The Parcel constructor and writeToParcel must keep the same field order: id,
 * the three paths, the two names, then maskX and maskY. If they differ, values land in the wrong
 * fields. getDirectory and getFileName expose the resize path and frame name as a pair for
 * building a file location.
 */
package com.beldarex.photoframe.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A frame offered by the frame server: its image (frameNamePath + frameName), its shape
 * (frameThumbPath + frameThumb) placed at maskX, maskY, and its thumbnail (the resize path, which
 * ends in "300x300/", + frameName).
 */
public class FrameItem implements Parcelable {
    private final int id;
    private final String frameNamePath;
    private final String frameThumbPath;
    private final String frameResizePath;
    private final String frameName;
    private final String frameThumb;
    private final int maskX;
    private final int maskY;

    public FrameItem(int id, String frameNamePath, String frameThumbPath, String frameResizePath, String frameName,
            String frameThumb, int maskX, int maskY) {
        this.id = id;
        this.frameNamePath = frameNamePath;
        this.frameThumbPath = frameThumbPath;
        this.frameResizePath = frameResizePath;
        this.frameName = frameName;
        this.frameThumb = frameThumb;
        this.maskX = maskX;
        this.maskY = maskY;
    }

    protected FrameItem(Parcel in) {
        // Reads in the order writeToParcel writes, passing the values to the main constructor in
        // its parameter order.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readInt(), in.readInt());
    }

    public int getId() {
        return id;
    }

    public String getFrameNamePath() {
        return frameNamePath;
    }

    public String getFrameThumbPath() {
        return frameThumbPath;
    }

    public String getFrameName() {
        return frameName;
    }

    public String getFrameThumb() {
        return frameThumb;
    }

    public int getMaskX() {
        return maskX;
    }

    public int getMaskY() {
        return maskY;
    }

    /**
     * Returns the resize path, which has no other getter.
     */
    public String getDirectory() {
        return frameResizePath;
    }

    public String getFileName() {
        return frameName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(frameNamePath);
        dest.writeString(frameThumbPath);
        dest.writeString(frameResizePath);
        dest.writeString(frameName);
        dest.writeString(frameThumb);
        dest.writeInt(maskX);
        dest.writeInt(maskY);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; getParcelableExtra uses it to rebuild the item from
     * the Intent.
     */
    public static final Creator<FrameItem> CREATOR = new Creator<FrameItem>() {
        @Override
        public FrameItem createFromParcel(Parcel in) {
            return new FrameItem(in);
        }

        @Override
        public FrameItem[] newArray(int size) {
            return new FrameItem[size];
        }
    };
}
