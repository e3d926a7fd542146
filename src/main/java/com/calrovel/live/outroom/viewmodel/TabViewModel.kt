/*
 * Supplies live-room tab data to the UI. Each public method asks getRepo for a repository stream
 * and subscribes to it. The result then goes into one of the lazily created MutableLiveData fields
 * that views observe. Results are delivered with postValue, so a subscription may finish on any
 * thread and observers still receive the value on the main thread. Six list loaders read a stored
 * boolean at call time to choose between two repository endpoints. Failures are handled per
 * method: some are only logged, some go to showToastLiveData, and the manager list posts null. No
 * method returns data, so callers must observe the matching field.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.quararen.base.been.RoomRankBean
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.ut.SpUtil
import com.galmeto.base.bean.AvatarLiveList
import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.SelectTabModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel
import com.galmeto.base.bean.user.BannerModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FollowFansReposity
import com.galmeto.base.service.TabMenuReposity
import com.galmeto.base.service.TabReposity
import com.galmeto.base.service.TranceReposity

import io.reactivex.functions.Consumer

class TabViewModel(application: Application) : BaseViewModel(application) {
    /**
     * All four arguments go unchanged to TabReposity.setFollow. On success the whole parsed
     * response goes to the addFollow field of the same name, and that response may be null because
     * the Consumer parameter is nullable.
     */
    fun addFollow(uid: String, followuid: String, type: String, rename: String) {
        getRepo(TabReposity::class.java)?.setFollow(uid, followuid, type, rename)
            ?.subscribe(object : Consumer<CommonParseModel<Any>> {
                override fun accept(t: CommonParseModel<Any>?) {
                    addFollow.postValue(t)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    LogUtil.log("关注失败")
                    // The message may itself be null, and it is logged and then toasted through
                    // showToastLiveData.
                    showToastLiveData.postValue(t?.message)
                }
            })
    }

    /**
     * The field is typed as Any, so observers must cast what they receive. The lazy delegate
     * creates the instance on first access, whether that access comes from the method or from an
     * observer.
     */
    val addFollow by lazy {
        MutableLiveData<Any>()
    }
    /**
     * A type of 2 routes the response to clickUnLike, and any other value routes it to clickLike,
     * so a call with type 1 ends in clickLike. The user id comes from UserInfoManager, not from a
     * parameter, and errors are only written to the debug log.
     */
    fun clickLike(id:String,type:Int) {
        getRepo(TabReposity::class.java)
            .clickLike(UserInfoManager.userIdtoString,id,type)?.subscribe({
                if (type==2) clickUnLike.postValue(it) else clickLike.postValue(it)
            }, {
                Log.d("QWER", "getDynamicData: ${it.message}")
            })
    }
    val clickLike by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    val clickUnLike by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    /**
     * Filled only by getControlTransitionAnchorList.
     */
    val controlTransitionAnchorList by lazy {
        MutableLiveData<AvatarLiveList>()
    }

    /**
     * Enters room rid for the current user with the given secret. The result goes to
     * enterModelLiveData and any error message goes to showToastLiveData.
     */
    fun enterroom(rid:String,secret:String){
        getRepo(FollowFansReposity::class.java)
            .enterroom(UserInfoManager.userIdtoString, rid, secret)?.subscribe({
                enterModelLiveData.postValue(it)
            }, {
                showToastLiveData.postValue(it.message)
            })
    }

    val enterModelLiveData by lazy {
        MutableLiveData<CommonParseModel<NewEnterModel>>()
    }
    /**
     * A field whose name matches a method holds that method's result; for example, getBanner(uid)
     * fills getBanner.
     */
    val getBanner by lazy {
        MutableLiveData<CommonListResult<BannerModel>>()
    }
    val getChatLiveList by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val getDynamicData by lazy {
        MutableLiveData<CommonListResult<DynamicBean>>()
    }

    val getGzLiveList by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val getLabelRoomList by lazy {
        MutableLiveData<CommonListResult<VoiceHostModel>?>()
    }

    /**
     * The type is nullable because getManagerGroupList posts null when its request fails.
     */
    val getManagerGroupList by lazy {
        MutableLiveData<CommonListResult<MangerModel>?>()
    }
    val getPKLiveList by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }


    val getTalentLiveList by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }

    val getXxLiveList by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val getRecomLiveList by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val getRmLiveList by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }

    val inviteList by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }

    val rechargeLiveData by lazy {
        MutableLiveData<FirstChangeModel>()
    }

    /**
     * Filled directly by selectTab, without any repository call.
     */
    val selectTabLiveData by lazy {
        MutableLiveData<SelectTabModel>()
    }

    /**
     * Filled by getVoiceLiveList, while voiceLiveList below is filled by getCollectList, so these
     * two names do not pair with their methods by name.
     */
    val voiceLiveData by lazy {
        MutableLiveData<CommonParseModel<VoiceModel>>()
    }

    val voiceLiveList by lazy {
        MutableLiveData<CommonListResult<VoiceHostModel>>()
    }

    val voiceRankList by lazy {
        MutableLiveData<CommonParseModel<RoomRankBean>>()
    }

    /**
     * uid is sent as given. A failure is only logged, so observers of getBanner see no update.
     */
    @SuppressLint("CheckResult")
    fun getBanner(uid: String) {
        getRepo(TabReposity::class.java)?.getBanner(uid)?.subscribe({
            getBanner.postValue(it)
        }, {
            LogUtil.log("获取轮播图请求失败")
        })
    }

    @SuppressLint("CheckResult")
    fun getChatLiveList(
        uid: String,
        posi: String,
        limit: String,
        iscryptshow: String,
        cpi: String
    ) {
        // The flag is read from the SpUtil store on every call, with false as the default, so a
        // missing key selects getRmLiveList. When the flag is true, livelistforsmall receives the
        // same five arguments. Both branches post into getChatLiveList, so observers cannot tell
        // which endpoint answered.
        if(SpUtil.get(SPConstant.Config.spName).readBoolean("livelist_for_examine",false)){
            getRepo(TabReposity::class.java)?.livelistforsmall(uid, posi, limit, iscryptshow, cpi)
                ?.subscribe({
                    getChatLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }else {
            getRepo(TabReposity::class.java)?.getRmLiveList(uid, posi, limit, iscryptshow, cpi)
                ?.subscribe({
                    getChatLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }
    }

    @SuppressLint("CheckResult")
    fun getCollectList() {
        // Uses the current user id and posts into voiceLiveList, and failures are only logged.
        getRepo(TabReposity::class.java)?.getCollectList(UserInfoManager.userIdtoString)
            ?.subscribe({
                voiceLiveList.postValue(it)
            }, {
                LogUtil.log("获取主播列表请求失败")
            })
    }

    @SuppressLint("CheckResult")
    fun getControlTransitionAnchorList() {
        getRepo(TranceReposity::class.java)
            ?.getControlTransitionAnchorList(UserInfoManager.loginInfo?.uid.toString(), 75.toString())
            ?.subscribe({
                controlTransitionAnchorList.postValue(it)
            }, {
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun getControlTransitionUserFinish(is_finish:String?) {
        getRepo(TranceReposity::class.java)
            ?.getControlTransitionUserFinish(UserInfoManager.loginInfo?.uid.toString(), 75.toString(),is_finish!!)
            ?.subscribe({

            }, {
                it.printStackTrace()
            })
    }

    fun getDynamicData(page: Int) {
        // page is forwarded unchanged together with the current user id, and errors go only to the
        // debug log.
        getRepo(TabReposity::class.java)
            ?.getDynamicData(UserInfoManager.userIdtoString, page)
            ?.subscribe({
                getDynamicData.postValue(it)
            }, {
                Log.d("QWER", "getDynamicData: ${it.message}")
            })
    }

    @SuppressLint("CheckResult")
    fun getGzLiveList(
        uid: String,
        posi: String,
        limit: String,
        iscryptshow: String,
        cpi: String
    ) {
        // Uses the same flag routing as getChatLiveList, but posts into getGzLiveList.
        if(SpUtil.get(SPConstant.Config.spName).readBoolean("livelist_for_examine",false)){
            getRepo(TabReposity::class.java)?.livelistforsmall(uid, posi, limit, iscryptshow, cpi)
                ?.subscribe({
                    getGzLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }else {
            getRepo(TabReposity::class.java)?.getRmLiveList(uid, posi, limit, iscryptshow, cpi)
                ?.subscribe({
                    getGzLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }
    }

    @SuppressLint("CheckResult")
    fun getInviteList() {
        // Posts into inviteList, and failures are only logged.
        getRepo(TabReposity::class.java)?.inviteList(UserInfoManager.userIdtoString)
            ?.subscribe({
                inviteList.postValue(it)
            }, {
                LogUtil.log("获取主播列表请求失败")
            })
    }

    fun getLabelRoomList(label: Int) {
        // The error handler is empty, so a failed request leaves getLabelRoomList unchanged and
        // produces no log entry.
        getRepo(TabReposity::class.java)
            ?.getLabelRoomList(label)?.subscribe({
                getLabelRoomList.postValue(it)
            }, {

            })
    }

    @SuppressLint("CheckResult")
    fun getManagerGroupList(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ) {
        // All six arguments are passed to getGroupManageList exactly as received.
        getRepo(TabReposity::class.java)?.getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
            ?.subscribe({
                getManagerGroupList.postValue((it))
            }, {
                // Posting null on failure still notifies observers, so they can end a pending
                // state, but they must null-check the value.
                getManagerGroupList.postValue(null)
                LogUtil.log("管理员操作请求失败")
            })
    }

    @SuppressLint("CheckResult")
    fun getPKLiveList(
        uid: String,
        posi: String,
        limit: String,
        iscryptshow: String,
        cpi: String
    ) {
        // Uses the same flag routing as getChatLiveList, but posts into getPKLiveList.
        if(SpUtil.get(SPConstant.Config.spName).readBoolean("livelist_for_examine",false)){
            getRepo(TabReposity::class.java)?.livelistforsmall(uid, posi, limit, iscryptshow, cpi)
                ?.subscribe({
                    getPKLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }else {
            getRepo(TabReposity::class.java)?.getRmLiveList(uid, posi, limit, iscryptshow, cpi)
                ?.subscribe({
                    getPKLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }
    }


    @SuppressLint("CheckResult")
    fun getRecharge() {
        // Sends the current user id and token. Only the data part of the response is posted, so
        // rechargeLiveData holds a FirstChangeModel rather than the wrapper.
        getRepo(TabMenuReposity::class.java)?.getRecharge(UserInfoManager.userIdtoString,UserInfoManager.getToken())
            ?.subscribe({
                rechargeLiveData.postValue((it.data))
            }, {
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun getRmLiveList(
        uid: String,
        posi: String,
        limit: String,
        iscryptshow: String,
        cpi: String
    ) {
        // Uses the same flag routing as getChatLiveList, but fills getRmLiveList. In the false
        // branch the repository method carries the same name as this one.
        if(SpUtil.get(SPConstant.Config.spName).readBoolean("livelist_for_examine",false)){
            getRepo(TabReposity::class.java)?.livelistforsmall(uid, posi, limit, iscryptshow, cpi)
                ?.subscribe({
                    getRmLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }else {
            getRepo(TabReposity::class.java)?.getRmLiveList(uid, posi, limit, iscryptshow, cpi)
                ?.subscribe({
                    getRmLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }
    }

    @SuppressLint("CheckResult")
    fun getTalentLiveList(
        uid: String,
        posi: String,
        limit: String,
        iscryptshow: String,
        cpi: String
    ) {
        // Uses the same flag routing as the other list loaders, but posts into getTalentLiveList.
        if(SpUtil.get(SPConstant.Config.spName).readBoolean("livelist_for_examine",false)){
        getRepo(TabReposity::class.java)
            ?.livelistforsmall(uid, posi, limit, iscryptshow, cpi)
            ?.subscribe({
                    getTalentLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }else{
        getRepo(TabReposity::class.java)?.getRmLiveList(uid, posi, limit, iscryptshow, cpi)
            ?.subscribe({
                getTalentLiveList.postValue(it)
            }, {
                LogUtil.log("获取主播列表请求失败")
            })
    }
    }


    @SuppressLint("CheckResult")
    fun getVoiceLiveList(){
        // Posts the parsed VoiceModel response into voiceLiveData, and failures are only logged.
        getRepo(TabReposity::class.java)?.getVoiceLiveList(UserInfoManager.userIdtoString)
            ?.subscribe({
                voiceLiveData.postValue(it)
            }, {
                LogUtil.log("获取主播列表请求失败")
            })
    }


    @SuppressLint("CheckResult")
    fun getVoiceRankList(posi:Int,type:Int,tag:Int){
        // posi, type and tag are forwarded as given. On failure the message is shown through
        // showToastLiveData and also logged.
        getRepo(TabReposity::class.java)?.getVoiceRankList(posi,type,tag)
            ?.subscribe({
                voiceRankList.postValue(it)
            }, {
                showToastLiveData.postValue(it.message)
                LogUtil.log("获取主播列表请求失败")
            })
    }

    @SuppressLint("CheckResult")
    fun getXxLiveList(
        uid: String,
        posi: String,
        limit: String,
        iscryptshow: String,
        cpi: String
    ) {
        // Uses the same flag routing as the other list loaders, but posts into getXxLiveList.
        if(SpUtil.get(SPConstant.Config.spName).readBoolean("livelist_for_examine",false)){
            getRepo(TabReposity::class.java)?.livelistforsmall(uid, posi, limit, iscryptshow, cpi)
                ?.subscribe({
                    getXxLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }else {
            getRepo(TabReposity::class.java)?.getRmLiveList(uid, posi, limit, iscryptshow, cpi)
                ?.subscribe({
                    getXxLiveList.postValue(it)
                }, {
                    LogUtil.log("获取主播列表请求失败")
                })
        }
    }

    fun selectTab(posi: Int, type: Int) {
        // postValue hands delivery to the main thread, so several calls made before that delivery
        // runs reach observers only as the last posi and type pair.
        selectTabLiveData.postValue(SelectTabModel(posi,type))
    }
}
