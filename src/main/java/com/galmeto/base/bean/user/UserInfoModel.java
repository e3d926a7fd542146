/*
 * Holds the user's profile, which UserInfoManager stores as Gson JSON and reads back. Fields go
 * through accessors, and some, such as room_id, fans and authName, have only getters, so they
 * change only when the whole object is read anew.
 */
package com.galmeto.base.bean.user;

/** The signed-in user's profile as the backend answers it. */
public class UserInfoModel {
    /**
     * An int here, unlike the String uid of LoginModel. UserInfoManager turns it into text only
     * when no login uid exists, and an unset value reads 0.
     */
    private int uid;
    private String nickname;
    private String avatar;
    private String room_id;
    private int goodnum_type;
    private String vip_level;
    private String level;
    private int avatarstatus;
    /**
     * Boxed, so getAuthstatus returns null when the value was never filled, where the int fields
     * would read 0.
     */
    private Integer authstatus;
    private int is_tourist;
    private String concern;
    private String fans;
    private String authName;
    private boolean isnewviplabel;
    private int isgoddesslabel;
    /**
     * Typed Object, so its shape is left to whoever reads it.
     */
    private Object goddessEffects;
    private int whichEffect;

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getRoom_id() { return room_id; }
    public int getGoodnum_type() { return goodnum_type; }
    public void setGoodnum_type(int goodnum_type) { this.goodnum_type = goodnum_type; }
    public String getVip_level() { return vip_level; }
    public void setVip_level(String vip_level) { this.vip_level = vip_level; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public int getAvatarstatus() { return avatarstatus; }
    public Integer getAuthstatus() { return authstatus; }
    public int getIs_tourist() { return is_tourist; }
    public String getConcern() { return concern; }
    public String getFans() { return fans; }
    public String getAuthName() { return authName; }
    public void setIsnewviplabel(boolean isnewviplabel) { this.isnewviplabel = isnewviplabel; }
    public void setIsgoddesslabel(int isgoddesslabel) { this.isgoddesslabel = isgoddesslabel; }
    public void setGoddessEffects(Object goddessEffects) { this.goddessEffects = goddessEffects; }
    public int getWhichEffect() { return whichEffect; }
    public void setWhichEffect(int whichEffect) { this.whichEffect = whichEffect; }
}
