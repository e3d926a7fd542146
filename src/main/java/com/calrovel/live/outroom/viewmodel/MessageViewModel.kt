/*
 * Fetches pages of official messages for the signed-in user from MineReposity and exposes them
 * read-only through getOfficeMsgListLiveData. Failures post their message to showToastLiveData
 * instead.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.OfficeMsgListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.MineReposity
import com.quararen.frame.mvvm.architecture.BaseViewModel

class MessageViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Kept private and mutable so only sysPageInfo writes to it. postValue lets the Rx callback
     * post from any thread.
     */
    private val officeMsgList = MutableLiveData<CommonListResult<OfficeMsgListModel>>()

    fun getOfficeMsgListLiveData(): LiveData<CommonListResult<OfficeMsgListModel>> = officeMsgList

    /** Page page of the system (type 1) or announcement messages. */
    @SuppressLint("CheckResult")
    fun sysPageInfo(type: Int, page: Int) {
        getRepo(MineReposity::class.java)
            .sysPageInfo(UserInfoManager.userIdtoString, type, page)
            .subscribe({ officeMsgList.postValue(it) }, { showToastLiveData.postValue(it.message) })
    }
}
