/*
 * The constructor copies six fields of a HostConfigModel into static fields, so the values can be
 * read anywhere without the object. Every new instance overwrites all six.
 */
package com.calrovel.live.application;

import com.galmeto.base.bean.config.HostConfigModel;

/** The app's settings from the host config; making one fills them. */
public class AppConfig {
    public static String AppChannel;
    public static String chanic;
    /** The site host: prefix of image paths. */
    public static String HOST_URL;
    /** Prefix of a room's share link (the anchor's uid follows). */
    public static String shareRoom;
    public static String goldHostroy;
    public static String payPal;

    /**
     * A null config throws on the first read, before any field changes.
     */
    public AppConfig(HostConfigModel config) {
        AppChannel = config.appChannel;
        chanic = config.chanic;
        HOST_URL = config.webHost;
        shareRoom = config.shareRoom;
        goldHostroy = config.goldHostroy;
        payPal = config.payPal;
    }
}
