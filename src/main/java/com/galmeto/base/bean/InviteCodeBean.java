/*
 * Check room_id for null, empty and "0" before using it.
 */
package com.galmeto.base.bean;

/** The room an invite code leads to ("0" or empty: none). */
public class InviteCodeBean {
    public String room_id;
}
