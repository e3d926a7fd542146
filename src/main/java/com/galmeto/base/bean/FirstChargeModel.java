/*
 * Getters only. Every field, even the price in cash, is a String, so the price arrives as text and
 * any field may be null.
 */
package com.galmeto.base.bean;

/** The first-recharge offer: its id (null when there is none), price, and the dialog's, button's and room's images. */
public class FirstChargeModel {
    private String id;
    private String cash;
    private String img_url;
    private String button_img;
    private String room_img;

    public String getId() { return id; }
    public String getCash() { return cash; }
    public String getImg_url() { return img_url; }
    public String getButton_img() { return button_img; }
    public String getRoom_img() { return room_img; }
}
