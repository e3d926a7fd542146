/*
 * Carries cover and path between screens as a Parcelable. The reading constructor and
 * writeToParcel must keep the same field order, cover then path, or the two values come back
 * swapped.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A video to play: its file or address and its cover. */
public class ComPlayAble implements Parcelable {
    private String cover;
    private String path;

    public ComPlayAble() {
    }

    /**
     * Parcel strings may be null, so a bean with no cover survives the trip unchanged.
     */
    protected ComPlayAble(Parcel in) {
        cover = in.readString();
        path = in.readString();
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its name, CREATOR, when unparcelling.
     */
    public static final Creator<ComPlayAble> CREATOR = new Creator<ComPlayAble>() {
        @Override
        public ComPlayAble createFromParcel(Parcel in) {
            return new ComPlayAble(in);
        }

        @Override
        public ComPlayAble[] newArray(int size) {
            return new ComPlayAble[size];
        }
    };
}
