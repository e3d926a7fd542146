package com.calrovel.live.utils.Gilde;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideHelper {
    public static void loadCircleHead(ImageView view, String url) {
        Glide.with(view).load(url).circleCrop().into(view);
    }

    /** Loads url shrunk to a few pixels, so the view shows it blurred. */
    public static void loadBlur2(ImageView view, String url) {
        Glide.with(view).load(url).override(24, 24).centerCrop().into(view);
    }
}
