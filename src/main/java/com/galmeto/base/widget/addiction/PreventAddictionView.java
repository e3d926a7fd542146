/*
 * A frame holding a reminder view that starts hidden. On each resume of an observed lifecycle, or
 * on a direct call, it compares today's date with the date stored for the current uid in private
 * preferences. When they differ, it stores today first, fades the reminder in, and hides it five
 * seconds later. The reminder therefore appears at most once per uid per calendar day, and never
 * before setUid gives a non-empty uid.
 */
package com.galmeto.base.widget.addiction;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.calrovel.live.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The anti-addiction reminder: shown to the signed-in user (setUid) once a day, fading in for a few seconds. */
public class PreventAddictionView extends FrameLayout implements LifecycleObserver {
    private static final String PREFS = "prevent_addiction";
    private final View tip;
    /**
     * Empty until setUid; while it is empty, no check runs.
     */
    private String uid = "";

    public PreventAddictionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tip = LayoutInflater.from(context).inflate(R.layout.view_prevent_addiction, this, false);
        tip.setVisibility(GONE);
        addView(tip);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Runs only when this view has been added as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        checkStartAnimal();
    }

    /** Shows the reminder if this user has not seen it today. */
    public void checkStartAnimal() {
        if (TextUtils.isEmpty(uid)) return;
        // Date only, so a new day starts at midnight in the device's time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (today.equals(getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(uid, ""))) return;
        // Stored before showing, so a second resume on the same day returns early.
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(uid, today).apply();
        tip.setAlpha(0f);
        tip.setVisibility(VISIBLE);
        tip.animate().alpha(1f).setDuration(500);
        // Hides after five seconds, counted from the start of the 500 ms fade.
        postDelayed(() -> tip.setVisibility(GONE), 5000);
    }
}
