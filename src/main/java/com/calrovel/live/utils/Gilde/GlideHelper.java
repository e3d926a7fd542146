package com.calrovel.live.utils.Gilde;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideHelper {
    public static void loadCircleHead(ImageView view, String url) {
        Glide.with(view).load(url).circleCrop().into(view);
    }

    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadDefultImage(ImageView view, String url) {
        Glide.with(view).load(url).centerCrop().into(view);
    }

    public static void loadCorner(ImageView view, String url, int radius) {
        Glide.with(view).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(view);
    }

    /** Loads url shrunk to a few pixels, so the view shows it blurred. */
    public static void loadBlur(ImageView view, String url) {
        Glide.with(view).load(url).override(24, 24).centerCrop().into(view);
    }
}
