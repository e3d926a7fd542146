// Stand-in for the share SDK wrapper (not served): what one share carries.
package com.quararen.lib_multi_share;

import android.graphics.Bitmap;

public class IcedShareEntity {
    public final PlatformType platform;
    public Bitmap image;
    public String summary, text, imageUrl, title, targetUrl, thumbUrl;

    public IcedShareEntity(PlatformType platform) { this.platform = platform; }

    public void a(Bitmap image) { this.image = image; }
    public void b(String summary) { this.summary = summary; }
    public void c(String text) { this.text = text; }
    public void d(String imageUrl) { this.imageUrl = imageUrl; }
    public void e(String title) { this.title = title; }
    public void f(String targetUrl) { this.targetUrl = targetUrl; }
    public void g(String thumbUrl) { this.thumbUrl = thumbUrl; }
}
