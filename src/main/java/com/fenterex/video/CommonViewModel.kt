package com.fenterex.video

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenterex.video.bean.ConfigBean
import com.fenterex.video.bean.UserInfoSubBean
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.service.StartReposity
import com.quararen.frame.mvvm.architecture.BaseViewModel

/** The video app's start requests: the host config (asked of the bootstrap host) and the account sign-in. */
class CommonViewModel(application: Application) : BaseViewModel(application) {
    val hostConfigLiveData = MutableLiveData<ConfigBean>()
    val loginLiveData = MutableLiveData<UserInfoSubBean>()

    @SuppressLint("CheckResult")
    fun getConfig() {
        EnvironmentConfig.init(getApplication())
        getRepo(StartReposity::class.java).getHostConfig(EnvironmentConfig.HOST_CONFIG)
            .subscribe({ hostConfigLiveData.postValue(it.data) }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun accountLogin(account: String, password: String) {
        getRepo(StartReposity::class.java).accountLogin(account, password)
            .subscribe({ loginLiveData.postValue(it.data) }, { it.printStackTrace() })
    }
}
