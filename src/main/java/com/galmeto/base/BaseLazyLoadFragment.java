/*
 * Runs lazyFetcher at most once per fragment instance. onViewCreated keeps the bundle and fetches
 * unless loading waits for visibility; a later setUserVisibleHint(true) fetches only once a view
 * exists. Both paths share fetchOnce, whose flag is never cleared, so a recreated view does not
 * fetch again.
 */
package com.galmeto.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * Calls lazyFetcher once: right after the view is made, or, when needLazyLoad() is true, once the
 * fragment is also marked visible through setUserVisibleHint(true).
 */
public abstract class BaseLazyLoadFragment<T extends BaseViewModel> extends BaseFragment<T> {
    private boolean fetched;
    private Bundle savedState;

    protected abstract void lazyFetcher(@Nullable Bundle savedInstanceState);

    protected boolean needLazyLoad() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        if (!needLazyLoad() || getUserVisibleHint()) fetchOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) fetchOnce();
    }

    private void fetchOnce() {
        if (fetched) return;
        // Set before the call, so a visibility change raised inside lazyFetcher cannot start a
        // second fetch.
        fetched = true;
        lazyFetcher(savedState);
    }
}
