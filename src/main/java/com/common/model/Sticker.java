/*
 * Carries a sticker's two path parts and its selection between components as a Parcelable.
 * writeToParcel writes basePath, then fileName, then selected as one byte. The Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A sticker image: basePath + fileName, e.g. "assets://love/" + "love_1.png". */
public class Sticker implements Parcelable {
    public String basePath;
    public String fileName;
    public boolean selected;

    public Sticker() {
    }

    protected Sticker(Parcel in) {
        basePath = in.readString();
        fileName = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(basePath);
        dest.writeString(fileName);
        // selected goes out as 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
}
