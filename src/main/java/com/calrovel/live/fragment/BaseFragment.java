/*
 * Gives fragments an empty click handler to override, so they can pass themselves to
 * setOnClickListener.
 */
package com.calrovel.live.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Fragment that takes its views' clicks; subclasses build their own view. */
public class BaseFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
