/*
 * Gives fragments a fixed start-up order. The layout id is inflated first. Once the view exists,
 * the arguments are handed over before the views are set up, and the saved state comes last.
 */
package com.galmeto.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Fragment without a view model: initData(arguments), initView, setViewData once the view is made. */
public abstract class SimpleBaseFragment extends Fragment {
    protected abstract int requestLayoutId();

    protected void initData(@Nullable Bundle argments) {
    }

    protected void initView(@Nullable View rootView) {
    }

    protected void setViewData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(requestLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null when no arguments were set.
        initData(getArguments());
        initView(view);
        setViewData(savedInstanceState);
    }
}
