/*
 * A holder written through setters. Every field is private except msg, which is public.
 */
package com.calrovel.live.model;

/** A danmaku: a message flying over the room (type 0 a member's, 1 a broadcast). */
public class DanmakuEntity {
    /**
     * Public unlike the other fields, so msg is the only value other code can read back.
     */
    public String msg;
    private String headPic;
    private String userId;
    private String level;
    private String nickName;
    private int type;
    private String danmuType;

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDanmuType(String danmuType) {
        this.danmuType = danmuType;
    }
}
