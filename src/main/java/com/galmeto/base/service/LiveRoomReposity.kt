/*
 * Wraps each LiveRoomService call in SimpleDataSource and exposes it with toObservable, with
 * apiService supplied by BaseReposity. Answers come in three forms. filterHttpCode emits just the
 * data and errors on a non-200 code or missing data. checkHttpCode keeps the whole answer but
 * errors on a non-200 code. The rest pass the raw answer on, so callers must check its code
 * themselves.
 */
package com.galmeto.base.service

import com.galmeto.base.RoomInfoModel
import com.galmeto.base.bean.CollectPollenModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.PKStreamModel
import com.galmeto.base.bean.PushUrlModel
import com.galmeto.base.bean.QrCodeModel
import com.galmeto.base.bean.RoomGameModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.checkHttpCode
import com.galmeto.base.ext.filterHttpCode
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import io.reactivex.Observable

/** The live room's requests: entering and leaving, follow, link-mic, PK streams, games, report, share. */
class LiveRoomReposity : BaseReposity<LiveRoomService>() {
    /**
     * Emits the NewEnterModel itself; a failed or empty answer arrives as an ApiException in
     * onError.
     */
    fun getEnterRoom(uid: String, rid: String): Observable<NewEnterModel> =
        SimpleDataSource { apiService.getEnterRoom(uid, rid).filterHttpCode() }.toObservable()

    /**
     * Returns the raw answer, whose data is typed Any?, so even a success may carry null.
     */
    fun getOutRoom(uid: String, chatRoomId: String): Observable<CommonParseModel<Any?>> =
        SimpleDataSource { apiService.getOutRoom(uid, chatRoomId) }.toObservable()

    fun suspendtimer(uid: String): Observable<CommonParseModel<Any>> = SimpleDataSource { apiService.suspendtimer(uid) }.toObservable()

    fun roomLunbo(uid: String, hostUid: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.roomLunbo(uid, hostUid) }.toObservable()

    /** Reports that the viewer has watched time seconds today. */
    fun userwatchtask(uid: String, time: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.userwatchtask(uid, time) }.toObservable()

    /** Follows (follow true) or unfollows followUid. */
    fun followUser(uid: String, followUid: String, follow: Boolean): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.followUser(uid, followUid, follow) }.toObservable()

    /**
     * A non-200 answer becomes an error, but a 200 answer still arrives with its data possibly
     * null.
     */
    fun collectPollen(uid: String, rid: Int): Observable<CommonParseModel<CollectPollenModel>> =
        SimpleDataSource { apiService.collectPollen(uid, rid).checkHttpCode() }.toObservable()

    /**
     * Returns the raw answer; the caller must read its code to know whether the link-mic request
     * went through.
     */
    fun sendLMRequest(uid: String, rid: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.sendLMRequest(uid, rid) }.toObservable()

    /**
     * Emits a PushUrlModel only on code 200 with data.
     */
    fun getMypushurl(uid: String): Observable<PushUrlModel> = SimpleDataSource { apiService.getMypushurl(uid).filterHttpCode() }.toObservable()

    fun linkMicSureToMix(uid: String, rid: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.linkMicSureToMix(uid, rid) }.toObservable()

    fun endLM(uid: String): Observable<CommonParseModel<Any>> = SimpleDataSource { apiService.endLM(uid) }.toObservable()

    /**
     * Returns the raw answer; the caller checks its code before using the PKStreamModel.
     */
    fun getPKsteamurl(uid: String, rid: String): Observable<CommonParseModel<PKStreamModel>> =
        SimpleDataSource { apiService.getPKsteamurl(uid, rid) }.toObservable()

    /**
     * The list arrives nested inside the raw answer, whose code is not checked here.
     */
    fun queryGameConfig(uid: String): Observable<CommonParseModel<CommonListResult<RoomGameModel>>> =
        SimpleDataSource { apiService.queryGameConfig(uid) }.toObservable()

    /**
     * Emits whatever data the answer carries, so a 200 answer with no data still ends in an
     * ApiException.
     */
    fun getReport(uid: String, toUid: String, reason: String): Observable<Any> =
        SimpleDataSource { apiService.getReport(uid, toUid, reason).filterHttpCode() }.toObservable()

    /**
     * Returns the raw answer; the caller checks its code before reading the QrCodeModel.
     */
    fun getQrCodeImage(uid: String): Observable<CommonParseModel<QrCodeModel>> =
        SimpleDataSource { apiService.getQrCodeImage(uid) }.toObservable()

    /**
     * Unwraps the RoomInfoModel, so callers get either the data or an ApiException.
     */
    fun getRoomInfo(uid: String, rid: String): Observable<RoomInfoModel> =
        SimpleDataSource { apiService.getRoomInfo(uid, rid).filterHttpCode() }.toObservable()

    /** The audience of room rid. */
    fun getRoomMember(uid: String, rid: String): Observable<CommonListResult<Any>> =
        SimpleDataSource { apiService.getRoomMember(uid, rid).filterHttpCode() }.toObservable()

    /** Sends gift giftId to the anchor toUid, paid with the user's coins. */
    fun sendGift(uid: String, toUid: String, giftId: Int): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.sendGift(uid, toUid, giftId).checkHttpCode() }.toObservable()

    /** Tells the backend the user shared toUid's room; type 1 QQ, 2 QZone, 3 WeChat, 4 Moments. */
    fun sharecallback(uid: String, toUid: String, type: Int): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.sharecallback(uid, toUid, type) }.toObservable()
}
