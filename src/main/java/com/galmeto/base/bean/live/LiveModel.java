/*
 * Describes one room for the list rows and the room screen, and doubles as an ad row through the
 * second constructor. It crosses screens as one Gson string, which also includes fields inherited
 * from BaseAdModel, so new fields need no parcel code. Most data is read-only; only show and the
 * four untyped extras can be set.
 */
package com.galmeto.base.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmeto.base.ad.BaseAdModel;
import com.google.gson.Gson;

import java.util.List;

/** A live room as the lists and the room show it: its anchor, stream and PK standing. Parcelled as its JSON. */
public class LiveModel extends BaseAdModel implements Parcelable {
    private String cover;
    private String avRoomId;
    private String chatRoomId;
    private String room_password;
    /**
     * Read through getShow, not isShow, and the only typed field with a setter.
     */
    private boolean show;
    private int topPK;
    private int pk_level;
    private String pk_score;
    private String pk_uid;
    private int tag_type;
    private String tag;
    private String watchCount;
    private String anchor_level;
    private String level;
    private String distance;
    /**
     * Stream addresses; null when absent, so check before indexing.
     */
    private List<String> steamurl;
    private Lbs lbs;
    private Host host;
    /**
     * Untyped extras set by callers. After a parcel round trip Gson returns them in generic forms:
     * a bean becomes a LinkedTreeMap and the number 2 becomes 2.0, so the original class is lost.
     */
    private Object rmorder;
    private Object goddessModel;
    private Object accumulatePoints;
    private Object luckcoin;

    public LiveModel() {
    }

    /**
     * Leaves every room field null or zero and hands the ad to the superclass.
     */
    public LiveModel(int beanType, Object adView) {
        setUpAd(beanType, adView);
    }

    /**
     * uid is a String here, so compare it as text.
     */
    public static class Host {
        private String uid;
        private String username;
        private String avatar;

        public String getUid() { return uid; }
        public String getUsername() { return username; }
        public String getAvatar() { return avatar; }
    }

    public static class Lbs {
        private String address;

        public String getAddress() { return address; }
    }

    public String getCover() { return cover; }
    public String getAvRoomId() { return avRoomId; }
    public String getChatRoomId() { return chatRoomId; }
    public String getRoom_password() { return room_password; }
    public boolean getShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public int getTopPK() { return topPK; }
    public int getPk_level() { return pk_level; }
    public String getPk_score() { return pk_score; }
    public String getPk_uid() { return pk_uid; }
    public int getTag_type() { return tag_type; }
    public String getTag() { return tag; }
    public String getWatchCount() { return watchCount; }
    public String getAnchor_level() { return anchor_level; }
    public String getLevel() { return level; }
    public String getDistance() { return distance; }
    public List<String> getSteamurl() { return steamurl; }
    public Lbs getLbs() { return lbs; }
    public Host getHost() { return host; }
    public void setRmorder(Object rmorder) { this.rmorder = rmorder; }
    public void setGoddessModel(Object goddessModel) { this.goddessModel = goddessModel; }
    public void setAccumulatePoints(Object accumulatePoints) { this.accumulatePoints = accumulatePoints; }
    public void setLuckcoin(Object luckcoin) { this.luckcoin = luckcoin; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LiveModel> CREATOR = new Creator<LiveModel>() {
        @Override
        public LiveModel createFromParcel(Parcel in) {
            // Gson uses the no-argument constructor above, and keys missing from the JSON leave
            // fields null or zero.
            return new Gson().fromJson(in.readString(), LiveModel.class);
        }

        @Override
        public LiveModel[] newArray(int size) {
            return new LiveModel[size];
        }
    };
}
