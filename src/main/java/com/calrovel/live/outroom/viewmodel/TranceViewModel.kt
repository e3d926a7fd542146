/*
 * Issues three recharge-related requests for the signed-in user. The first two post their answers
 * into lazily created LiveData, while the third only reports to the server. Every error is printed
 * and swallowed, so a failure leaves the LiveData unchanged and shows no toast.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.FirstChargeModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.TabMenuReposity
import com.galmeto.base.service.TranceReposity
import com.quararen.frame.mvvm.architecture.BaseViewModel

/** The transition recharge: the first-recharge offer, the user's recharge standing, and finishing the transition. */
class TranceViewModel(application: Application) : BaseViewModel(application) {
    val firstRechargeLiveData by lazy { MutableLiveData<FirstChargeModel>() }
    val rechargeLiveData by lazy { MutableLiveData<FirstChangeModel>() }

    @SuppressLint("CheckResult")
    fun getFirstRechargeConfig(type: Int) {
        getRepo(TranceReposity::class.java).getFirstRechargeConfig(UserInfoManager.userIdtoString, type)
            .subscribe({ firstRechargeLiveData.postValue(it) }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun getRecharge() {
        // Only the data part of the answer is posted, so observers receive the FirstChangeModel
        // without its wrapper.
        getRepo(TabMenuReposity::class.java).getRecharge(UserInfoManager.userIdtoString, UserInfoManager.getToken())
            .subscribe({ rechargeLiveData.postValue(it.data) }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun getControlTransitionUserFinish(isFinish: String) {
        // The number 75 is a fixed argument sent as the string "75", and the success result is
        // discarded.
        getRepo(TranceReposity::class.java).getControlTransitionUserFinish(UserInfoManager.userIdtoString, 75.toString(), isFinish)
            .subscribe({}, { it.printStackTrace() })
    }
}
