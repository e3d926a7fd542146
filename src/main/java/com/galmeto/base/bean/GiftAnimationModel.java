/*
 * Four fields are public and used directly; uid is private and can only be set.
 */
package com.galmeto.base.bean;

/** A gift sent in the room (cid 8: a lucky gift), with its sender. */
public class GiftAnimationModel {
    public boolean is_luck;
    public int cid;
    public int id;
    public String nickName;
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
