/*
 * Gives a page whose view is a childless FrameLayout built in code, so nothing of its own is drawn
 * over what lies beneath.
 */
package com.calrovel.live.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** An empty page: swiping to it clears the room's overlay off the video. */
public class EmptyCoverFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout file is inflated.
        return new FrameLayout(inflater.getContext());
    }
}
