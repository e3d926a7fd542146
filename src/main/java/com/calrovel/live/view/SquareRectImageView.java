package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A list cell's cover; its size is set by the list. */
public class SquareRectImageView extends AppCompatImageView {
    public SquareRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
