package com.obsavel.album.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.b.d.a.a_2;
import org.b.d.a.b_2;

@b_2(a = "momentsInfo")
public class MomentsInfo implements Parcelable {
    @a_2(a = "dbId", c = true)
    public int dbId;
    @a_2(a = "dateStr")
    public String dateStr;
    @a_2(a = "imagePath")
    public String imagePath;
    @a_2(a = "pictureCount")
    public int pictureCount;
    @a_2(a = "isDeleted")
    public int isDeleted;
    @a_2(a = "isDraft")
    public int isDraft;
    @a_2(a = "draftPath")
    public String draftPath; //草稿项目地址
    /**
     * position and pictures are not parcelled. After unparcelling, position is 0 and pictures is
     * null.
     */
    public int position;
    public List<ImageDetailInfo> pictures;

    public MomentsInfo() {
    }

    /**
     * The read order must mirror writeToParcel field for field.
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
