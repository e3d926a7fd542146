/*
 * Plain public fields; here is_luck is an int, unlike the boolean is_luck in GiftAnimationModel.
 */
package com.galmeto.base.bean;

/** A gift of the gift panel. */
public class GiftModel {
    public String charge_assign;
    public int cid;
    public String img;
    public int price;
    public String name;
    public int id;
    public int is_luck;
    public int multi_click;
    public String comment;
    public String svga;
}
