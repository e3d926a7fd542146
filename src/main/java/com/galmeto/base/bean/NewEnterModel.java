/*
 * Holds the room-entry answer and passes it between screens as one Gson string rather than field
 * by field. Gson maps keys by field name, so a key such as "isNoWords" must match the field, not
 * its getter isIsNoWords. Apart from followed, which can be changed, everything is read-only.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** The answer to entering a room: blacklist, live and PK state, the viewer's standing in it. Parcelled as its JSON. */
public class NewEnterModel implements Parcelable {
    private boolean blacklist;
    private int is_live;
    private int is_pk;
    private int remind;
    /**
     * Untyped, so Gson stores a JSON object as a LinkedTreeMap and a number as a Double. For
     * example, "luckcoin": 3 becomes 3.0, and casting it to Integer would throw.
     */
    private Object reminddata;
    private Object rmorder;
    private Object goddessModel;
    private Object accumulate_points;
    private Object luckcoin;
    private int room_show_newshell;
    private boolean isNoWords;
    private boolean isnewviplabel;
    private int isgoddesslabel;
    private Object goddessEffects;
    private int whichEffect;
    private boolean my_agent;
    private boolean ismanager;
    private int redpointStatus;
    private int canPlaySanguo;
    /**
     * Null when the answer has no fans entry, so check it before reading the level or the name.
     */
    private Fans fans;
    private boolean followed;

    public static class Fans {
        private int fans_level;
        private String fans_Name;

        public int getFans_level() { return fans_level; }
        public String getFans_Name() { return fans_Name; }
    }

    public boolean isBlacklist() { return blacklist; }
    public int getIs_live() { return is_live; }
    public int getIs_pk() { return is_pk; }
    public int getRemind() { return remind; }
    public Object getReminddata() { return reminddata; }
    public Object getRmorder() { return rmorder; }
    public Object getGoddessModel() { return goddessModel; }
    public Object getAccumulate_points() { return accumulate_points; }
    public Object getLuckcoin() { return luckcoin; }
    public int getRoom_show_newshell() { return room_show_newshell; }
    public boolean isIsNoWords() { return isNoWords; }
    public boolean isIsnewviplabel() { return isnewviplabel; }
    public int getIsgoddesslabel() { return isgoddesslabel; }
    public Object getGoddessEffects() { return goddessEffects; }
    public int getWhichEffect() { return whichEffect; }
    public boolean isMy_agent() { return my_agent; }
    public boolean isIsmanager() { return ismanager; }
    public int getRedpointStatus() { return redpointStatus; }
    public int getCanPlaySanguo() { return canPlaySanguo; }
    public Fans getFans() { return fans; }
    public boolean isFollowed() { return followed; }
    /**
     * The only setter, letting a follow change be written back; the change is kept when the model
     * is parcelled.
     */
    public void setFollowed(boolean followed) { this.followed = followed; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson writes every field; by default it leaves null fields out, and they come back
        // null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<NewEnterModel> CREATOR = new Creator<NewEnterModel>() {
        @Override
        public NewEnterModel createFromParcel(Parcel in) {
            // Parses the string back through the implicit no-argument constructor.
            return new Gson().fromJson(in.readString(), NewEnterModel.class);
        }

        @Override
        public NewEnterModel[] newArray(int size) {
            return new NewEnterModel[size];
        }
    };
}
