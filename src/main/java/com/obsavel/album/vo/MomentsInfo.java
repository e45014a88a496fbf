/*
 * Record for one moment group, stored in the xUtils table momentsInfo and sent as a Parcelable.
 * Unlike ImageDetailInfo, dbId is parcelled here, while position and pictures have no column and
 * are never parcelled, so after a round trip position is 0 and pictures is null.
 */
package com.obsavel.album.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "momentsInfo")
public class MomentsInfo implements Parcelable {
    @Column(name = "dbId", isId = true)
    public int dbId;
    @Column(name = "dateStr")
    public String dateStr;
    @Column(name = "imagePath")
    public String imagePath;
    /**
     * A stored count of its own, filled independently of the in-memory pictures list.
     */
    @Column(name = "pictureCount")
    public int pictureCount;
    @Column(name = "isDeleted")
    public int isDeleted;
    @Column(name = "isDraft")
    public int isDraft;
    @Column(name = "draftPath")
    public String draftPath; //草稿项目地址
    public int position;
    public List<ImageDetailInfo> pictures;

    public MomentsInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: dbId, dateStr, imagePath, pictureCount, isDeleted,
     * isDraft, draftPath.
     */
    public MomentsInfo(Parcel in) {
        this.dbId = in.readInt();
        this.dateStr = in.readString();
        this.imagePath = in.readString();
        this.pictureCount = in.readInt();
        this.isDeleted = in.readInt();
        this.isDraft = in.readInt();
        this.draftPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dbId);
        dest.writeString(dateStr);
        dest.writeString(imagePath);
        dest.writeInt(pictureCount);
        dest.writeInt(isDeleted);
        dest.writeInt(isDraft);
        dest.writeString(draftPath);
    }

    public static final Creator<MomentsInfo> CREATOR = new Creator<MomentsInfo>() {

        @Override
        public MomentsInfo createFromParcel(Parcel source) {
            return new MomentsInfo(source);
        }

        @Override
        public MomentsInfo[] newArray(int size) {
            return new MomentsInfo[size];
        }
    };

}
