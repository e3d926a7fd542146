package com.calrovel.live.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Shows an animated picture; with auto-play on it starts as soon as it is loaded. */
public class SimpleWebpView extends AppCompatImageView {
    private boolean autoPlay;

    public SimpleWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) start();
    }

    public void loadRes(int drawableRes) {
        setImageResource(drawableRes);
        if (autoPlay) start();
    }

    public void start() {
        if (getDrawable() instanceof Animatable) ((Animatable) getDrawable()).start();
    }
}
