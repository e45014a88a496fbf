/*
 * Record for one media item, stored in the xUtils table imageDetailInfo through the Column
 * annotations and passed between components as a Parcelable. groupId has no column, so it lives
 * only in memory and in parcels. writeToParcel and the Parcel constructor must keep the same
 * fields in the same order and types, or every later value lands in the wrong field.
 */
package com.obsavel.album.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "imageDetailInfo")
public class ImageDetailInfo implements Parcelable {
    /**
     * isId makes dbId the table key; it is never written to parcels, so a copy rebuilt from a
     * parcel has dbId 0.
     */
    @Column(name = "dbId", isId = true)
    public int dbId;
    /**
     * Stored in a column named id, separate from the key dbId.
     */
    @Column(name = "id")
    public int imageId;
    @Column(name = "path")
    public String path;
    @Column(name = "md5Path")
    public String md5Path;
    @Column(name = "name")
    public String name;
    @Column(name = "time")
    public long time;
    @Column(name = "date")
    public String date;
    /**
     * New instances start in section 0 unless it is set.
     */
    @Column(name = "section")
    public int section=0;
    @Column(name = "time_modified")
    public long timeModified;
    @Column(name = "mediatype")
    public int mediaType;
    @Column(name = "addTime")
    public long addTime;
    @Column(name = "isDelete")
    public int isDelete;
    @Column(name = "imageType")
    public int imageType;
    @Column(name = "size")
    public long size;
    @Column(name = "favouriteType")
    public int favouriteType;

    public int groupId;


    public ImageDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is imageId, path, md5Path, groupId, time, date, timeModified, name, section,
        // mediaType, addTime, imageType, isDelete, size, favouriteType.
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
        dest.writeInt(favouriteType);
    }

    /**
     * Reads in exactly the writer's order, int for int and long for long.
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
        this.favouriteType=in.readInt();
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
