/*
 * The outer class holds no fields. Each row is a ListBean of strings, so num and price must be
 * parsed before any arithmetic.
 */
package com.galmeto.base.bean;

/** Gifts the user received. */
public class GiftDetailBean {
    public static class ListBean {
        public String nickname;
        public String avatar;
        public String showid;
        public String grab_name;
        public String num;
        public String price;
        /** "date time", split on the space. */
        public String time;
    }
}
