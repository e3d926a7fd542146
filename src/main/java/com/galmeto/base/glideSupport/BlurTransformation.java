/*
 * Blurs by shrinking the bitmap by radius with filtering, then scaling it back to the requested
 * size. The radius is part of the disk cache key, so each radius is cached separately.
 */
package com.galmeto.base.glideSupport;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/** Blurs the picture: shrunk by the radius and drawn back at full size, smoothed. */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        // A radius below 1 becomes 1, which only rescales without shrinking.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // 400×300 with radius 10 shrinks to 40×30, and each side is kept at least 1 pixel.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / radius),
                Math.max(1, toTransform.getHeight() / radius), true);
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("BlurTransformation" + radius).getBytes());
    }
}
