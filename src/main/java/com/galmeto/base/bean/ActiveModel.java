/*
 * One public field with no accessors, read and set directly.
 */
package com.galmeto.base.bean;

/** The activity pop-up: the page it shows, null when there is none. */
public class ActiveModel {
    public String url;
}
