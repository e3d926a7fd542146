/*
 * One public image address field, null when no image is given.
 */
package com.galmeto.base.bean;

/** The launch image. */
public class BootModel {
    public String img;
}
