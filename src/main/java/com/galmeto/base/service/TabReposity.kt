/*
 * Builds the tab screens' requests on TabService, wrapping each in SimpleDataSource and returning
 * its Observable. No method here applies checkHttpCode or filterHttpCode, so every caller gets the
 * reply as parsed, envelope code included, and has to read that code itself. Most arguments are
 * Strings passed straight through, even numeric ones such as limit and cpi.
 */
package com.galmeto.base.service

import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel
import com.galmeto.base.bean.user.BannerModel
import com.quararen.base.been.RoomRankBean
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import io.reactivex.Observable

/** The tabs' requests: room lists by tab (posi) and page (cpi), follows, moments and their likes, banner, voice rooms. */
class TabReposity : BaseReposity<TabService>() {
    /** type "1" follows followuid, "2" unfollows. */
    fun setFollow(uid: String, followuid: String, type: String, rename: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.setFollow(uid, followuid, type, rename) }.toObservable()

    /** type 1 likes moment id, 2 takes the like back. */
    fun clickLike(uid: String, id: String, type: Int): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.clickLike(uid, id, type) }.toObservable()

    fun getBanner(uid: String): Observable<CommonListResult<BannerModel>> =
        SimpleDataSource { apiService.getBanner(uid) }.toObservable()

    /**
     * posi, limit, iscryptshow and cpi are passed unchanged as text; livelistforsmall takes
     * exactly the same arguments on another path.
     */
    fun getRmLiveList(uid: String, posi: String, limit: String, iscryptshow: String, cpi: String): Observable<CommonListResult<LiveModel>> =
        SimpleDataSource { apiService.getRmLiveList(uid, posi, limit, iscryptshow, cpi) }.toObservable()

    /** The list shown while the app is under examination. */
    fun livelistforsmall(uid: String, posi: String, limit: String, iscryptshow: String, cpi: String): Observable<CommonListResult<LiveModel>> =
        SimpleDataSource { apiService.livelistforsmall(uid, posi, limit, iscryptshow, cpi) }.toObservable()

    fun getCollectList(uid: String): Observable<CommonListResult<VoiceHostModel>> =
        SimpleDataSource { apiService.getCollectList(uid) }.toObservable()

    /**
     * page is sent under the form field cpi by TabService.
     */
    fun getDynamicData(uid: String, page: Int): Observable<CommonListResult<DynamicBean>> =
        SimpleDataSource { apiService.getDynamicData(uid, page) }.toObservable()

    /** type 0 text only, 1 pictures, 2 a video. */
    fun publishDynamic(uid: String, content: String, type: Int, files: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource { apiService.publishDynamic(uid, content, type, files) }.toObservable()

    fun inviteList(uid: String): Observable<CommonListResult<LiveModel>> =
        SimpleDataSource { apiService.inviteList(uid) }.toObservable()

    /**
     * label is the only argument; no uid is sent.
     */
    fun getLabelRoomList(label: Int): Observable<CommonListResult<VoiceHostModel>> =
        SimpleDataSource { apiService.getLabelRoomList(label) }.toObservable()

    /**
     * The six String arguments are passed in the order TabService declares them, and swapping two
     * of them still compiles, so the order has to be kept by hand.
     */
    fun getGroupManageList(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String): Observable<CommonListResult<MangerModel>> =
        SimpleDataSource { apiService.getGroupManageList(uid, adminUid, command, type, dellUid, cpi) }.toObservable()

    fun getVoiceLiveList(uid: String): Observable<CommonParseModel<VoiceModel>> =
        SimpleDataSource { apiService.getVoiceLiveList(uid) }.toObservable()

    /**
     * Sends no uid; posi, type and tag are Ints.
     */
    fun getVoiceRankList(posi: Int, type: Int, tag: Int): Observable<CommonParseModel<RoomRankBean>> =
        SimpleDataSource { apiService.getVoiceRankList(posi, type, tag) }.toObservable()
}
