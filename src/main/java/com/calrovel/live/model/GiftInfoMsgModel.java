/*
 * Holds the line's text, which can be read and written, and a source type that can only be set.
 */
package com.calrovel.live.model;

/** A line of the room's gift list. */
public class GiftInfoMsgModel {
    private int fromType;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
