package com.obsavel.album.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.b.d.a.a_2;
import org.b.d.a.b_2;

/**
 * Image record. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, or the values shift.
 */
@b_2(a = "imageDetailInfo")
public class ImageDetailInfo implements Parcelable {
    @a_2(a = "dbId", c = true)
    public int dbId;
    @a_2(a = "id")
    public int imageId;
    @a_2(a = "path")
    public String path;
    @a_2(a = "md5Path")
    public String md5Path;
    @a_2(a = "name")
    public String name;
    @a_2(a = "time")
    public long time;
    @a_2(a = "date")
    public String date;
    @a_2(a = "section")
    public int section=0;
    @a_2(a = "time_modified")
    public long timeModified;
    @a_2(a = "mediatype")
    public int mediaType;
    @a_2(a = "addTime")
    public long addTime;
    @a_2(a = "isDelete")
    public int isDelete;
    @a_2(a = "imageType")
    public int imageType;
    @a_2(a = "size")
    public long size;

    /**
     * Carried in the parcel, but unlike the other fields it has no column annotation.
     */
    public int groupId;


    public ImageDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // dbId is not written, so a copy rebuilt from a parcel has dbId 0.
        dest.writeInt(imageId);
        dest.writeString(path);
        dest.writeString(md5Path);
        dest.writeInt(groupId);
        dest.writeLong(time);
        dest.writeString(date);
        dest.writeLong(timeModified);
        dest.writeString(name);
        dest.writeInt(section);
        dest.writeInt(mediaType);
        dest.writeLong(addTime);
        dest.writeInt(imageType);
        dest.writeInt(isDelete);
        dest.writeLong(size);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Add or move a field in both places
     * together.
     */
    public ImageDetailInfo(Parcel in) {
        this.imageId = in.readInt();
        this.path = in.readString();
        this.md5Path = in.readString();
        this.groupId = in.readInt();
        this.time = in.readLong();
        this.date = in.readString();
        this.timeModified = in.readLong();
        this.name = in.readString();
        this.section = in.readInt();
        this.mediaType=in.readInt();
        this.addTime=in.readLong();
        this.imageType=in.readInt();
        this.isDelete=in.readInt();
        this.size=in.readLong();
    }

    public static final Creator<ImageDetailInfo> CREATOR = new Creator<ImageDetailInfo>() {

        @Override
        public ImageDetailInfo createFromParcel(Parcel source) {
            return new ImageDetailInfo(source);
        }

        @Override
        public ImageDetailInfo[] newArray(int size) {
            return new ImageDetailInfo[size];
        }
    };

}
