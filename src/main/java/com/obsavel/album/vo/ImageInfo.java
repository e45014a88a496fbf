/*
 * An album folder known only by its name, which can travel between screens as a Parcelable.
 */
package com.obsavel.album.vo;

import android.os.Parcel;
import android.os.Parcelable;

/** An album: one folder of pictures, by its name. */
public class ImageInfo implements Parcelable {
    public String name;

    public ImageInfo(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is the only value written; createFromParcel reads it back, so any new field
        // must be written here and read there in the same order.
        dest.writeString(name);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source.readString());
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
