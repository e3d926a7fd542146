package com.calrovel.live.model;

/** A line of the room's gift list. */
public class GiftInfoMsgModel {
    private int fromType;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
