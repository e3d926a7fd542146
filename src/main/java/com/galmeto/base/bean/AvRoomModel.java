/*
 * A single public field, null until a value is assigned.
 */
package com.galmeto.base.bean;

/** The user's own live room. */
public class AvRoomModel {
    public String avRoomId;
}
