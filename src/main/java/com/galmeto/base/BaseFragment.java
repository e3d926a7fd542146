package com.galmeto.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * Fragment with its view model (the class named in the subclass's type argument) and layout.
 * After the view is made: initData(arguments), initView, setViewData, observeLiveData (the first time only: the
 * observers belong to the fragment, which outlives its views), onFragmentCreateEnd.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {
    protected VM viewModel;
    protected View rootView;
    protected LayoutInflater mInflater;
    private boolean observed;

    protected abstract int requestLayoutId();

    protected void initData(@Nullable Bundle argments) {
    }

    protected void initView(View rootView) {
    }

    protected void setViewData(@Nullable Bundle savedInstanceState) {
    }

    protected void observeLiveData() {
    }

    @CallSuper
    protected void onFragmentCreateEnd() {
    }

    public Context getActivityContext() {
        return requireActivity();
    }

    public FragmentManager getSupportFM() {
        return getChildFragmentManager();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        rootView = inflater.inflate(requestLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = VmClasses.create(this, this, requireActivity().getApplication());
        initData(getArguments());
        initView(view);
        setViewData(savedInstanceState);
        if (!observed) observeLiveData();
        observed = true;
        onFragmentCreateEnd();
    }
}
