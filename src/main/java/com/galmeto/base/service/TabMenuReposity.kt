/*
 * Builds the main screen's requests on TabMenuService and hands each one to SimpleDataSource,
 * returning its Observable. Replies are handled in three ways. Most calls pass through
 * checkHttpCode and keep the CommonParseModel envelope. identityAuth, getAvroom and
 * needRefreshLists use filterHttpCode, so the caller receives the bare payload. getRecharge,
 * getGiftList and getAnnounce apply neither, so their replies reach the caller exactly as parsed.
 * The choice made for a new call decides whether its caller can see the envelope's code.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.GiftListModel
import com.galmeto.base.bean.InviteCodeBean
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.ResourcesModel
import com.galmeto.base.bean.SelfUidModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.checkHttpCode
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.update.UpDataModel
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import io.reactivex.Observable

/** The main screen's requests: the user and its gifts, switches, rooms, recharge standing, identity check, resources. */
class TabMenuReposity : BaseReposity<TabMenuService>() {
    /** Recharge standing; type 1 asks about the red-bag first charge, 0 the ordinary one. */
    fun getRecharge(uid: String, token: String, type: Int = 0): Observable<CommonParseModel<FirstChangeModel>> =
        SimpleDataSource { apiService.getRecharge(uid, token, type) }.toObservable()

    fun getAuthInfo(uid: String): Observable<CommonParseModel<AuthInfoModel>> =
        SimpleDataSource { apiService.getAuthInfo(uid).checkHttpCode() }.toObservable()

    /**
     * filterHttpCode narrows the envelope to its untyped payload, so the caller gets an Observable
     * of Any and cannot read the code from it.
     */
    fun identityAuth(uid: String, realname: String, idcard: String): Observable<Any> =
        SimpleDataSource { apiService.identityAuth(uid, realname, idcard).filterHttpCode() }.toObservable()

    /**
     * uid and token are nullable; TabMenuService sends them as form fields, and a null one is left
     * out of the form.
     */
    fun getUserInfo(uid: String?, token: String?): Observable<CommonParseModel<UserInfoModel>> =
        SimpleDataSource { apiService.getUserInfo(uid, token).checkHttpCode() }.toObservable()

    /**
     * GiftListModel is the whole parsed reply rather than the payload of an envelope, and neither
     * check is applied to it.
     */
    fun getGiftList(uid: String): Observable<GiftListModel> = SimpleDataSource { apiService.getGiftList(uid) }.toObservable()

    fun gainNobState(uid: String): Observable<CommonParseModel<NobModel>> =
        SimpleDataSource { apiService.gainNobState(uid).checkHttpCode() }.toObservable()

    /**
     * The announcements arrive as a CommonListResult of plain strings and are returned without a
     * code check.
     */
    fun getAnnounce(uid: String): Observable<CommonListResult<String>> = SimpleDataSource { apiService.getAnnounce(uid) }.toObservable()

    fun getOnceMsg(uid: String): Observable<CommonParseModel<ActiveModel>> =
        SimpleDataSource { apiService.getOnceMsg(uid).checkHttpCode() }.toObservable()

    /**
     * filterHttpCode hands back the AvRoomModel payload on its own.
     */
    fun getAvroom(uid: String): Observable<AvRoomModel> = SimpleDataSource { apiService.getAvroom(uid).filterHttpCode() }.toObservable()

    /** Code 200 when password opens room roomId; a wrong one is an error. */
    fun checkpwdroom(uid: String, roomId: String, password: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.checkpwdroom(uid, roomId, password).checkHttpCode() }.toObservable()

    fun fillInviteCode(uid: String, code: String): Observable<CommonParseModel<InviteCodeBean>> =
        SimpleDataSource { apiService.fillInviteCode(uid, code).checkHttpCode() }.toObservable()

    fun getAndroidSelfUid(uid: String): Observable<CommonParseModel<SelfUidModel>> =
        SimpleDataSource { apiService.getAndroidSelfUid(uid).checkHttpCode() }.toObservable()

    /**
     * Takes the same three fields as getTabHomeSwitch but posts them to another path; both reply
     * with a SwitchModel.
     */
    fun getRechargeSwitch(uid: String, posi: String, token: String): Observable<CommonParseModel<SwitchModel>> =
        SimpleDataSource { apiService.getRechargeSwitch(uid, posi, token).checkHttpCode() }.toObservable()

    fun getTabHomeSwitch(uid: String, posi: String, token: String): Observable<CommonParseModel<SwitchModel>> =
        SimpleDataSource { apiService.getTabHomeSwitch(uid, posi, token).checkHttpCode() }.toObservable()

    /** The gift ids (data.list) hidden while the games are off. */
    fun getSanguoGrabList(): Observable<CommonParseModel<CommonListResult<Int>>> =
        SimpleDataSource { apiService.getSanguoGrabList().checkHttpCode() }.toObservable()

    /**
     * Makes the same request as StartReposity.getVersion, this time through TabMenuService.
     */
    fun getVersion(appChannel: String, os: String, type: String): Observable<CommonParseModel<UpDataModel>> =
        SimpleDataSource { apiService.getVersion(appChannel, os, type).checkHttpCode() }.toObservable()

    /** The lists the app should refresh. */
    fun needRefreshLists(): Observable<List<String>> = SimpleDataSource { apiService.needRefreshLists().filterHttpCode() }.toObservable()

    /** Tells the server one pushed user reached another: type 1 user to anchor, 3 anchor to user. */
    fun receiveUser(uid: Int, auid: Int, type: Int): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.receiveUser(uid, auid, type).checkHttpCode() }.toObservable()

    /**
     * Takes no arguments, so the request carries no form fields.
     */
    fun resourcesv2(): Observable<CommonParseModel<ResourcesModel>> =
        SimpleDataSource { apiService.resourcesv2().checkHttpCode() }.toObservable()
}
