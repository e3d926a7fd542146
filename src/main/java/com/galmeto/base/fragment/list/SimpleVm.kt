/*
 * Bare view model that passes the application and null to BaseViewModel.
 */
package com.galmeto.base.fragment.list

import android.app.Application
import com.quararen.frame.mvvm.architecture.BaseViewModel

class SimpleVm(application: Application) : BaseViewModel(application, null)
