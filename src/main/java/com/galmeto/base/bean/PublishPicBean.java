/*
 * isVideo boxes a primitive field, so it never returns null and stays false until setVideo(true)
 * is called; the path starts null.
 */
package com.galmeto.base.bean;

/** A picture or video picked for a moment: its file path. */
public class PublishPicBean {
    private String picPath;
    private boolean video;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public Boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
