/*
 * Wraps the room's repository calls for the signed-in user. Each method subscribes to one request
 * and posts its answer into one of many lazily created MutableLiveData fields that the room
 * observes, and most errors are only printed. The repositories are fetched through getRepo on
 * every access and the user id is read each time, so a request always carries whoever is signed in
 * at that moment. Most success paths use postValue, so they may finish on any thread; sendGift is
 * the exception.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.calrovel.live.room.fragment.BaseRoomLiveFragment
import com.galmeto.base.RoomInfoModel
import com.galmeto.base.bean.GiftModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.PushUrlModel
import com.galmeto.base.bean.QrCodeModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FollowFansReposity
import com.galmeto.base.service.LiveRoomReposity
import com.galmeto.base.service.TabMenuReposity
import com.galmeto.base.service.TranceReposity
import com.galmeto.im.call.JoinGroupListener
import com.galmeto.imengine.ImEngine
import com.quararen.frame.mvvm.architecture.BaseViewModel

/** The live room's requests for the signed-in user; each answer goes to the LiveData the room observes. */
@SuppressLint("CheckResult")
class LiveRoomViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Pairs an enter-room answer with the LiveModel it was requested for, so an observer knows
     * which room the answer, possibly null, belongs to.
     */
    class EnterRoomWrap(val liveModel: LiveModel, val entenModel: NewEnterModel?)

    /**
     * Keeps the share type passed to sharecallback next to the backend's answer for the observer.
     */
    class ShareLiveModel(val model: CommonParseModel<Any>, val type: Int)

    class BuyDanmaku

    class BuyGrabBean

    /**
     * Fetched again on every access rather than stored in a field.
     */
    private val repo: LiveRoomReposity get() = getRepo(LiveRoomReposity::class.java)
    /**
     * A getter, so each request reads the current user id instead of one captured at construction.
     */
    private val me: String get() = UserInfoManager.userIdtoString

    /**
     * Each field is created on first access by its initializer object and then kept. lazy's
     * default mode is synchronized, so a first read from a background callback and one from the UI
     * still get the same instance.
     */
    val afterH5LiveData by lazy(AfterH5LiveDataInit)
    val announceLiveData by lazy(AnnounceLiveDataInit)
    val assistantLiveData by lazy(AssistantLiveDataInit)
    val authInfoLiveData by lazy(AuthInfoLiveDataInit)
    val buyDanmakuLiveData by lazy(BuyDanmakuLiveDataInit)
    val buyGiftLiveData by lazy(BuyGiftLiveDataInit)
    val choosePkLiveData by lazy(ChoosePkLiveDataInit)
    val collectFailLiveData by lazy(CollectFailLiveDataInit)
    val collectPollenLiveData by lazy(CollectPollenLiveDataInit)
    val controlTransitionAnchorListData by lazy(ControlTransitionAnchorListDataInit)
    val destroyGroupLiveData by lazy(DestroyGroupLiveDataInit)
    val dogGameSwitchLiveData by lazy(DogGameSwitchLiveDataInit)
    val endLinkMicLiveData by lazy(EndLinkMicLiveDataInit)
    val endLiveLiveData by lazy(EndLiveLiveDataInit)
    val entenModelLiveData by lazy(EntenModelLiveDataInit)
    val entenModelRedBagLiveData by lazy(EntenModelRedBagLiveDataInit)
    val enterModelLiveData by lazy(EnterModelLiveDataInit)
    val errorInfoLiveData by lazy(ErrorInfoLiveDataInit)
    val fansCheckLiveData by lazy(FansCheckLiveDataInit)
    val followLiveData by lazy(FollowLiveDataInit)
    val freeGrabLiveData by lazy(FreeGrabLiveDataInit)
    val gameConfigLiveData by lazy(GameConfigLiveDataInit)
    val getGiftList by lazy(GiftListLiveDataInit)
    val goddessHeadLiveData by lazy(GoddessHeadLiveDataInit)
    val goddessListLiveData by lazy(GoddessListLiveDataInit)
    val liaoTALiveData by lazy(LiaoTALiveDataInit)
    val linkMicSureToMixLiveData by lazy(LinkMicSureToMixLiveDataInit)
    val liveModelLiveData by lazy(LiveModelLiveDataInit)
    val mixtwostreamLiveData by lazy(MixtwostreamLiveDataInit)
    val myCapitalLiveData by lazy(MyCapitalLiveDataInit)
    val myCoinNumLiveData by lazy(MyCoinNumLiveDataInit)
    val openRedEnvelopeFailedLiveData by lazy(OpenRedEnvelopeFailedLiveDataInit)
    val openRedEnvelopeModelLiveData by lazy(OpenRedEnvelopeModelLiveDataInit)
    val outRoomData by lazy(OutRoomDataInit)
    val pKSteamUrlLiveData by lazy(PKSteamUrlLiveDataInit)
    val partnerLiveData by lazy(PartnerLiveDataInit)
    val pickAwardLiveData by lazy(PickAwardLiveDataInit)
    val pkRequestFailedLiveData by lazy(PkRequestFailedLiveDataInit)
    val pkRequestLiveData by lazy(PkRequestLiveDataInit)
    val pollenTaskLiveData by lazy(PollenTaskLiveDataInit)
    /**
     * These holders are built inline instead of through an initializer object, and they behave the
     * same way.
     */
    val reportLiveData by lazy { MutableLiveData<Any>() }
    val requestLinkMicLiveData by lazy { MutableLiveData<CommonParseModel<Any>>() }
    val requestLinkMicFailedLiveData by lazy { MutableLiveData<String>() }
    val pushUrlLiveData by lazy { MutableLiveData<PushUrlModel>() }
    val qrCodeLiveData by lazy { MutableLiveData<CommonParseModel<QrCodeModel>>() }
    val shareLiveData by lazy { MutableLiveData<ShareLiveModel>() }
    val roomInfoLiveData by lazy { MutableLiveData<RoomInfoModel>() }
    val roomMemberLiveData by lazy { MutableLiveData<CommonListResult<Any>>() }
    val sendGiftLiveData by lazy { MutableLiveData<GiftModel>() }

    /**
     * Joins the IM group directly through the engine; the result goes only to listener, not to any
     * LiveData.
     */
    fun joinGroup(chatRoomId: String, listener: JoinGroupListener) {
        ImEngine.getInstance().joinGroup(chatRoomId, listener)
    }

    /**
     * Success posts the answer wrapped together with liveModel; failure is reported through
     * listener instead of through a LiveData.
     */
    fun getEnterRoom(liveModel: LiveModel, listener: BaseRoomLiveFragment.OnViewerFragmentListener?) {
        repo.getEnterRoom(me, liveModel.avRoomId).subscribe({
            entenModelLiveData.postValue(EnterRoomWrap(liveModel, it))
        }, GetEnterRoomErrorHandler(listener, liveModel))
    }

    /** Enters room avRoomId; secret is its password. */
    fun enterroom(avRoomId: String, secret: String) {
        // Uses FollowFansReposity rather than the room repository, and posts the raw answer to
        // enterModelLiveData, not to entenModelLiveData.
        getRepo(FollowFansReposity::class.java).enterroom(me, avRoomId, secret)
            .subscribe({ enterModelLiveData.postValue(it) }, Throwable::printStackTrace)
    }

    /** Enters the room of a red bag's tip; the answer goes to entenModelRedBagLiveData. */
    fun getEnterRoomRedBag(liveModel: LiveModel) {
        // Same request as getEnterRoom, but errors are only printed and no listener is told.
        repo.getEnterRoom(me, liveModel.avRoomId)
            .subscribe({ entenModelRedBagLiveData.postValue(EnterRoomWrap(liveModel, it)) }, Throwable::printStackTrace)
    }

    fun getRoomInfo(avRoomId: String) {
        repo.getRoomInfo(me, avRoomId).subscribe({ roomInfoLiveData.postValue(it) }, Throwable::printStackTrace)
    }

    fun getRoomMember(avRoomId: String) {
        repo.getRoomMember(me, avRoomId).subscribe({ roomMemberLiveData.postValue(it) }, GetRoomMemberErrorHandler)
    }

    fun getGiftList() {
        // The property getGiftList has the same name as this method; Kotlin tells them apart
        // because one is a property and the other a function.
        getRepo(TabMenuReposity::class.java).getGiftList(me).subscribe({ getGiftList.postValue(it) }, Throwable::printStackTrace)
    }

    /** Sends gift to anchor hostUid; each paid one goes to sendGiftLiveData (set on the main thread, none lost), a refusal's message to errorInfoLiveData. */
    fun sendGift(hostUid: String, gift: GiftModel) {
        // The observer gets the GiftModel passed in, not the server's answer. An exception without
        // a message posts null to errorInfoLiveData.
        repo.sendGift(me, hostUid, gift.id)
            .subscribe({ sendGiftLiveData.value = gift }, { errorInfoLiveData.postValue(it.message) })
    }

    /**
     * The argument order flips here: the repository takes myUid first, then chatRoomId, and myUid
     * comes from the caller instead of from me.
     */
    fun getOutRoom(chatRoomId: String, myUid: String) {
        repo.getOutRoom(myUid, chatRoomId).subscribe({ outRoomData.postValue(it) }, GetOutRoomErrorHandler)
    }

    /**
     * The result is dropped: success does nothing and failure is only printed. roomLunbo and
     * userwatchtask work the same way.
     */
    fun suspendtimer(myUid: String) {
        repo.suspendtimer(myUid).subscribe({}, Throwable::printStackTrace)
    }

    fun roomLunbo(hostUid: String) {
        repo.roomLunbo(me, hostUid).subscribe({}, Throwable::printStackTrace)
    }

    fun userwatchtask(seconds: String) {
        repo.userwatchtask(me, seconds).subscribe({}, Throwable::printStackTrace)
    }

    fun followUser(uid: String, follow: Boolean) {
        // The answer is posted as it comes; the caller's follow flag is not stored with it.
        repo.followUser(me, uid, follow).subscribe({ followLiveData.postValue(it) }, FollowUserErrorHandler)
    }

    fun getAuthInfo() {
        // Only the answer's data part is posted, so observers never see the rest of the parsed
        // model.
        getRepo(TabMenuReposity::class.java).getAuthInfo(me)
            .subscribe({ authInfoLiveData.postValue(it.data) }, GetAuthInfoErrorHandler)
    }

    /** Refreshes the signed-in user's identity check ("1" = passed). */
    fun userAuthInfo() {
        // Same request as getAuthInfo, but nothing is posted; the result is written straight into
        // loginInfo and dropped when loginInfo is null. An authstatus of "1" calls setAuth(true);
        // any other value, null included, calls setAuth(false).
        getRepo(TabMenuReposity::class.java).getAuthInfo(me)
            .subscribe({ UserInfoManager.loginInfo?.setAuth("1" == it.data.authstatus) }, Throwable::printStackTrace)
    }

    fun collectPollen(avRoomId: Int) {
        // Success and failure go to two different LiveData, and the failure's message may be null.
        // avRoomId is an Int here, unlike the String room ids of the other calls.
        repo.collectPollen(me, avRoomId)
            .subscribe({ collectPollenLiveData.postValue(it) }, { collectFailLiveData.postValue(it.message) })
    }

    fun sendLMRequest(avRoomId: String) {
        // Same split as collectPollen: the answer goes to one holder and the failure message to
        // another.
        repo.sendLMRequest(me, avRoomId)
            .subscribe({ requestLinkMicLiveData.postValue(it) }, { requestLinkMicFailedLiveData.postValue(it.message) })
    }

    fun getMypushurl() {
        repo.getMypushurl(me).subscribe({ pushUrlLiveData.postValue(it) }, GetMypushurlErrorHandler)
    }

    fun linkMicSureToMix(avRoomId: String) {
        // Only the answer's code is posted, so observers see an Int and nothing else of the
        // answer.
        repo.linkMicSureToMix(me, avRoomId)
            .subscribe({ linkMicSureToMixLiveData.postValue(it.code) }, Throwable::printStackTrace)
    }

    fun endLM() {
        repo.endLM(me).subscribe({ endLinkMicLiveData.postValue(it) }, Throwable::printStackTrace)
    }

    fun getPKsteamurl(avRoomId: String) {
        repo.getPKsteamurl(me, avRoomId).subscribe({ pKSteamUrlLiveData.postValue(it) }, Throwable::printStackTrace)
    }

    fun queryGameConfig() {
        repo.queryGameConfig(me).subscribe({ gameConfigLiveData.postValue(it) }, Throwable::printStackTrace)
    }

    /** Reports anchor uid for reason. */
    fun getReport(uid: String, reason: String) {
        repo.getReport(me, uid, reason).subscribe({ reportLiveData.postValue(it) }, GetReportErrorHandler)
    }

    fun getQrCodeImage() {
        repo.getQrCodeImage(me).subscribe({ qrCodeLiveData.postValue(it) }, GetQrCodeImageErrorHandler)
    }

    /** Tells the backend the user shares anchor uid's room; type 1 QQ, 2 QZone, 3 WeChat, 4 Moments. */
    fun sharecallback(uid: String, type: Int) {
        repo.sharecallback(me, uid, type)
            .subscribe({ shareLiveData.postValue(ShareLiveModel(it, type)) }, Throwable::printStackTrace)
    }

    fun getControlTransitionAnchorList() {
        // The literal "75" is sent with every such request; getControlTransitionUserFinish sends
        // the same literal.
        getRepo(TranceReposity::class.java).getControlTransitionAnchorList(me, "75")
            .subscribe({ controlTransitionAnchorListData.postValue(it) }, GetControlTransitionAnchorListErrorHandler)
    }

    fun getControlTransitionUserFinish(isFinish: String) {
        // Nothing observes the answer: the success handler ignores it and the error handler only
        // prints.
        getRepo(TranceReposity::class.java).getControlTransitionUserFinish(me, "75", isFinish)
            .subscribe(GetControlTransitionUserFinishHandler, GetControlTransitionUserFinishErrorHandler)
    }
}
