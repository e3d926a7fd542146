/*
 * A holder whose five fields have getters but no setters or constructor, so only code that writes
 * the fields directly can fill them.
 */
package com.calrovel.live.model;

/** A site-wide broadcast or official-car message. */
public class AllDanmuModel {
    private String avatar;
    private String contents;
    private String uid;
    private String level;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getContents() {
        return contents;
    }

    public String getUid() {
        return uid;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }
}
