package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.galmeto.base.bean.user.BannerModel;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

/** The home banner: the given pictures, turning on their own. */
public class RecycleBanner extends Banner<BannerModel, BannerImageAdapter<BannerModel>> {
    public RecycleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBanner(ArrayList<BannerModel> banners) {
        setAdapter(new BannerImageAdapter<BannerModel>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerModel data, int position, int size) {
                Glide.with(holder.imageView).load(data.getImg()).into(holder.imageView);
            }
        });
        start();
    }
}
