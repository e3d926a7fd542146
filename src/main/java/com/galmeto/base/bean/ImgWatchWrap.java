/*
 * A Parcelable picture entry for a viewer. The reading constructor must take thumbnail,
 * highQuality and the flag byte in exactly the order writeToParcel wrote them.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A picture to look at: its thumbnail, if there is one its high-quality address, and whether its buttons show. */
public class ImgWatchWrap implements Parcelable {
    private String thumbnail;
    private String highQuality;
    /**
     * True by default, so the buttons show unless turned off; unparcelling replaces it with the
     * written flag.
     */
    private boolean needShowButton = true;

    public ImgWatchWrap() {
    }

    protected ImgWatchWrap(Parcel in) {
        thumbnail = in.readString();
        highQuality = in.readString();
        // Any non-zero byte reads as true; a written false is 0 and comes back false.
        needShowButton = in.readByte() != 0;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getHighQuality() {
        return highQuality;
    }

    public void setHighQuality(String highQuality) {
        this.highQuality = highQuality;
    }

    public boolean isNeedShowButton() {
        return needShowButton;
    }

    public void setNeedShowButton(boolean needShowButton) {
        this.needShowButton = needShowButton;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail);
        dest.writeString(highQuality);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (needShowButton ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this field by its name when recreating the object.
     */
    public static final Creator<ImgWatchWrap> CREATOR = new Creator<ImgWatchWrap>() {
        @Override
        public ImgWatchWrap createFromParcel(Parcel in) {
            return new ImgWatchWrap(in);
        }

        @Override
        public ImgWatchWrap[] newArray(int size) {
            return new ImgWatchWrap[size];
        }
    };
}
