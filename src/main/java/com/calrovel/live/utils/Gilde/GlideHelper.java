package com.calrovel.live.utils.Gilde;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideHelper {
    public static void loadCircleHead(ImageView view, String url) {
        Glide.with(view).load(url).circleCrop().into(view);
    }
}
