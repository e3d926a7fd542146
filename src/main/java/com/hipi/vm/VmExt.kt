package com.hipi.vm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hapi.vmannotation.VmType
import com.quararen.frame.mvvm.ViewModelFactory

/** The activity's view model of class cls, handed the activity's extras. */
fun <T : ViewModel> FragmentActivity.createVm(cls: Class<T>, type: VmType = VmType.FROM_NEW): T =
    ViewModelProvider(this, ViewModelFactory(application, intent?.extras)).get(cls)

/** The fragment's view model of class cls, handed the fragment's arguments. */
fun <T : ViewModel> Fragment.createVm(cls: Class<T>, type: VmType = VmType.FROM_NEW): T =
    ViewModelProvider(this, ViewModelFactory(requireActivity().application, arguments)).get(cls)
