package com.galmeto.base;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

/** Activity with no view model of its own: BaseActivity's title bar and steps. */
public abstract class SimpleBaseActivity extends BaseActivity<BaseViewModel> {
}
