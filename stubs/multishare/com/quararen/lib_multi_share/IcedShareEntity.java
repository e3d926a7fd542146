// Stand-in for the share SDK wrapper (not served): what one share carries.
package com.quararen.lib_multi_share;

import android.graphics.Bitmap;

public class IcedShareEntity {
    public final PlatformType platform;
    public Bitmap image;
    public String summary, text, imageUrl, title, targetUrl, thumbUrl;

    public IcedShareEntity(PlatformType platform) { this.platform = platform; }

    public void setImage(Bitmap image) { this.image = image; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setText(String text) { this.text = text; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setTitle(String title) { this.title = title; }
    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }
    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
}
