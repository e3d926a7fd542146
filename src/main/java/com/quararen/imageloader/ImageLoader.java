/*
 * Each call to with makes a fresh builder; the setters record drawable ids and the URL, and into
 * or loadBitmap then starts one Glide request with them. Settings live only in that builder, so
 * nothing carries over between loads. Ids that are never set stay 0. The request is tied to the
 * context passed to with, so Glide follows that context's lifecycle for it.
 */
package com.quararen.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads a picture as a Bitmap through Glide: with(context).placeHolder/error/fallback(id).url(url).loadBitmap(listener),
 * or into an ImageView. */
public class ImageLoader {
    private final Context context;
    private int placeholder;
    private int error;
    private int fallback;
    private String url;

    private ImageLoader(Context context) {
        this.context = context;
    }

    /** Sets up Glide for the app. */
    public static void init(Context context) {
        // Glide.get builds Glide's singleton now instead of during the first load.
        Glide.get(context);
    }

    /**
     * A new builder on every call, never shared.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader placeHolder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageLoader error(int error) {
        this.error = error;
        return this;
    }

    public ImageLoader fallback(int fallback) {
        this.fallback = fallback;
        return this;
    }

    public ImageLoader url(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView view) {
        // Glide binds the request to the view, so a later load into the same view replaces this
        // one.
        Glide.with(context).load(url).placeholder(placeholder).error(error).fallback(fallback).into(view);
    }

    public void loadBitmap(final ImageLoadListener listener) {
        // Without a context nothing loads, and the listener is never called.
        if (context == null) return;
        Glide.with(context).asBitmap().load(url).placeholder(placeholder).error(error).fallback(fallback)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        listener.onSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Glide's cause is dropped; the listener gets an exception that carries
                        // only the URL.
                        listener.onFailed(new IllegalStateException("load failed: " + url));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
