/*
 * Holds only the grab type, written through its setter.
 */
package com.calrovel.live.model;

/** A grab-bag notice (type 1 online grab, 2 lucky grab). */
public class AllWorldModel {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
