// Stand-in for FloatingView (com.imuxuan.floatingview, not served): one floating view made from a layout, kept until removed.
package com.imuxuan.floatingview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.content.Context;

public class FloatingView {
    private static final FloatingView instance = new FloatingView();
    private int layoutId;
    private FloatingMagnetView view;

    public static FloatingView get() {
        return instance;
    }

    public FloatingView customView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Makes the floating view from the layout (once). */
    public FloatingView add() {
        if (view == null) {
            view = new FloatingMagnetView(application());
            LayoutInflater.from(view.getContext()).inflate(layoutId, view, true);
        }
        return this;
    }

    /** The running app, found as the library finds it. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public FloatingView layoutParams(FrameLayout.LayoutParams params) {
        if (view != null) view.setLayoutParams(params);
        return this;
    }

    public FloatingMagnetView getView() {
        return view;
    }

    public FloatingView listener(MagnetViewListener listener) {
        if (view != null) view.setOnClickListener(v -> listener.onClick(view));
        return this;
    }

    public FloatingView remove() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        return this;
    }
}
