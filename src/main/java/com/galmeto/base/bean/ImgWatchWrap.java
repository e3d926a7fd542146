package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A picture to look at: its thumbnail and, if there is one, its high-quality address. */
public class ImgWatchWrap implements Parcelable {
    public String thumbnail;
    public String highQuality;

    public ImgWatchWrap() {
    }

    protected ImgWatchWrap(Parcel in) {
        thumbnail = in.readString();
        highQuality = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail);
        dest.writeString(highQuality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
