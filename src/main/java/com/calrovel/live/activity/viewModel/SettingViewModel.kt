/*
 * Sends a feedback, with the signed-in user's id, to MineReposity and hands the answer to the view
 * through LiveData.
 */
package com.calrovel.live.activity.viewModel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.MineReposity
import com.quararen.frame.mvvm.architecture.BaseViewModel

class SettingViewModel(application: Application) : BaseViewModel(application) {
    /** The server's answer once a feedback is stored. */
    val feedBackLiveData by lazy { MutableLiveData<CommonParseModel<Any>>() }

    @SuppressLint("CheckResult")
    fun feedBack(link: String, content: String) {
        // Uses postValue, so the callbacks may run off the main thread. An error's message goes to
        // showToastLiveData instead of feedBackLiveData.
        getRepo(MineReposity::class.java)
            .feedBack(UserInfoManager.userIdtoString, link, content)
            .subscribe({ feedBackLiveData.postValue(it) }, { showToastLiveData.postValue(it.message) })
    }
}
