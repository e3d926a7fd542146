/*
 * Loads the signed-in user's info and fans groups, each into its own lazily created LiveData,
 * reading the user id and token from UserInfoManager at call time.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.FansGroupModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.MineReposity
import com.galmeto.base.service.TabMenuReposity
import com.quararen.frame.mvvm.architecture.BaseViewModel

class MineViewModel(application: Application) : BaseViewModel(application) {
    /** The signed-in user's info; null after a failed request. */
    val getUserInfo by lazy { MutableLiveData<CommonParseModel<UserInfoModel>>() }

    @SuppressLint("CheckResult")
    fun getUserInfo() {
        // The property and the function share the name getUserInfo: Kotlin resolves getUserInfo()
        // to this function and the bare name to the LiveData.
        getRepo(TabMenuReposity::class.java)
            .getUserInfo(UserInfoManager.userIdtoString, UserInfoManager.getToken())
            .subscribe({ getUserInfo.postValue(it) }, {
                // Null is posted on failure, so observers must accept a null value.
                getUserInfo.postValue(null)
                it.printStackTrace()
            })
    }

    /** The fans groups the user is in. */
    val fansGroupList by lazy { MutableLiveData<CommonListResult<FansGroupModel>>() }

    @SuppressLint("CheckResult")
    fun getFansGroupList() {
        // Unlike getUserInfo, a failure here is reported as a toast, and fansGroupList keeps its
        // last value.
        getRepo(MineReposity::class.java).getFansGroupList(UserInfoManager.userIdtoString)
            .subscribe({ fansGroupList.postValue(it) }, { showToastLiveData.postValue(it.message) })
    }
}
