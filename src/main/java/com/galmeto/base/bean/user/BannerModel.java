/*
 * Holds one banner picture in img, which reads null until it is filled.
 */
package com.galmeto.base.bean.user;

/** A picture of the home banner. */
public class BannerModel {
    private String img;

    public String getImg() {
        return img;
    }
}
