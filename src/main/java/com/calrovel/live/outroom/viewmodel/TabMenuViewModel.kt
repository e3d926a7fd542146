/*
 * Serves a screen's data needs by calling two repositories and sending each result to a LiveData
 * field, or to static flags in ConstantCacha for feature switches. It also downloads game resource
 * zips, unpacks them into the app's external cache and records each game's version in shared
 * preferences. Most calls share one pattern: subscribe to the repository call, post the result on
 * success, and post null or an error message on failure. getUserInfo is the entry point for the
 * profile data, because gift list, noble state, announcement and once-message loading run only
 * after it succeeds. Unpacking goes through upZipFile, which uses isInsideFolder to skip entries
 * and getRealFileName to build output paths.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.request.download.DownloadListener
import com.quararen.renovace2.request.download.DownloadRequest
import com.quararen.ut.SpUtil
import com.calrovel.live.application.AppConfig
import com.calrovel.live.utils.ChannelUtil
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.GiftListModel
import com.galmeto.base.bean.InviteCodeBean
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.ResourcesModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.ext.appContext
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.StartReposity
import com.galmeto.base.service.TabMenuReposity
import com.galmeto.base.utils.JsonUtil
import com.galmeto.update.UpDataModel
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class TabMenuViewModel constructor(application: Application) : BaseViewModel(application) {
    /**
     * 获取version更新信息
     */
    val getVersion by lazy { MutableLiveData<CommonParseModel<UpDataModel>>() }

    /**
     * 获取个人信息
     */
    val getUserInfo by lazy { MutableLiveData<CommonParseModel<UserInfoModel>>() }

    /**
     * 获取礼物列表
     */
    val getGiftList by lazy { MutableLiveData<GiftListModel>() }

    /**
     * 个人贵族信息
     */
    val gainNobState by lazy { MutableLiveData<CommonParseModel<NobModel>>() }

    /**
     * 获取公告
     */
    val getAnnounce by lazy { MutableLiveData<CommonListResult<String>>() }

    /**
     * Filled by getOnceMsg, which runs only after getUserInfo succeeds; it receives null when that
     * request fails.
     */
    val getOnceMsg by lazy { MutableLiveData<CommonParseModel<ActiveModel>>() }

    /**
     * 获取实名认证
     */
    val getAuthInfo by lazy { MutableLiveData<CommonParseModel<AuthInfoModel>>() }

    /**
     * 跳转房间
     */
    val getAvroom by lazy { MutableLiveData<AvRoomModel?>() }

    /**
     * 房间加密
     */
    val checkpwdroomLiveData by lazy { MutableLiveData<CommonParseModel<Any>?>() }

    /**
     * 填邀请码
     */
    val inviteCodeLiveData by lazy { MutableLiveData<CommonParseModel<InviteCodeBean>>() }

    /**
     * 失败回调
     */
    val checkpwdFrailLiveData by lazy { MutableLiveData<String?>() }

    /**
     * 是否自有账号
     */
    val selfUidModelLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * 获取资源
     */
    var resourcesLiveData: MutableLiveData<ResourcesModel> = MutableLiveData()

    /**
     * 充值开关
     */
    val rechargeSwitchLiveData by lazy { MutableLiveData<SwitchModel>() }

    /**
     * 首次充值开关
     */
    val rechargeLiveData by lazy { MutableLiveData<FirstChangeModel>() }

    /**
     * 首次充值红包接口
     */
    val rechargeRedLiveData by lazy { MutableLiveData<FirstChangeModel?>() }

    /**
     * 首页开关
     */
    val liveSwitchData by lazy { MutableLiveData<CommonParseModel<SwitchModel>>() }

    /**
     * Called only from getUserInfo's success branch, so UserInfoManager already holds the fresh
     * user. A failure posts null, so observers of gainNobState must accept null.
     */
    @SuppressLint("CheckResult")
    private fun gainNobState() {
        getRepo(TabMenuReposity::class.java)
            .gainNobState(UserInfoManager.userIdtoString)
            .subscribe({
                gainNobState.postValue(it)
            }, {
                gainNobState.postValue(null)
                it.printStackTrace()
            })
    }

    /**
     * Same pattern as gainNobState: it runs only after getUserInfo succeeds, and on failure posts
     * null to getAnnounce.
     */
    @SuppressLint("CheckResult")
    private fun getAnnounce() {
        getRepo(TabMenuReposity::class.java)
            .getAnnounce(UserInfoManager.userIdtoString)
            .subscribe({
                getAnnounce.postValue(it)
            }, {
                getAnnounce.postValue(null)
                it.printStackTrace()
            })
    }

    /**
     * Runs only after getUserInfo succeeds; on failure it posts null to getGiftList.
     */
    @SuppressLint("CheckResult")
    private fun getGiftList() {
        getRepo(TabMenuReposity::class.java)
            .getGiftList(UserInfoManager.userIdtoString)
            .subscribe({
                getGiftList.postValue(it)
            }, {
                getGiftList.postValue(null)
                it.printStackTrace()
            })
    }

    /**
     * Last of the four follow-up loads started by getUserInfo; on failure it posts null.
     */
    @SuppressLint("CheckResult")
    private fun getOnceMsg() {
        getRepo(TabMenuReposity::class.java)
            .getOnceMsg(UserInfoManager.userIdtoString)
            .subscribe({
                getOnceMsg.postValue(it)
            }, {
                getOnceMsg.postValue(null)
                it.printStackTrace()
            })
    }

    /**
     * Success and failure go to two different LiveData fields. checkpwdFrailLiveData also gets
     * error messages from getChargeSwitch, getRecharge, getRedRecharge and getSmallRedPackage, so
     * the message alone does not show which request failed.
     */
    @SuppressLint("CheckResult")
    fun checkpwdroom(roomId: String, passward: String) {
        getRepo(TabMenuReposity::class.java).checkpwdroom(UserInfoManager.userIdtoString, roomId, passward)
            .subscribe({ i: CommonParseModel<Any> ->
                checkpwdroomLiveData.postValue(i)
            }) { throwable: Throwable ->
                checkpwdFrailLiveData.postValue(
                    throwable.message
                )
            }
    }

    /**
     * A failure does not touch inviteCodeLiveData; its message is shown through the base class's
     * showToastLiveData.
     */
    @SuppressLint("CheckResult")
    fun fillInviteCode(code: String) {
        getRepo(TabMenuReposity::class.java).fillInviteCode(UserInfoManager.userIdtoString, code)
            .subscribe({
                inviteCodeLiveData.postValue(it)
            }, {
                showToastLiveData.postValue(it.message)
                it.printStackTrace()
            })
    }

    /**
     * The value posted is true only when is_self equals 1; any other value posts false. Errors are
     * only printed, so the LiveData keeps its previous value.
     */
    @SuppressLint("CheckResult")
    fun getAndroidSelfUid() {
        getRepo(TabMenuReposity::class.java).getAndroidSelfUid(UserInfoManager.userIdtoString)
            .subscribe({
                selfUidModelLiveData.postValue(it.data!!.is_self == 1)
            }, { e ->
                e.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun getAuthInfo() {
        getRepo(TabMenuReposity::class.java)
            .getAuthInfo(UserInfoManager.userIdtoString)
            .subscribe({
                getAuthInfo.postValue(it)
            }, {
                getAuthInfo.postValue(null)
                it.printStackTrace()
            })
    }

    /**
     * getAvroom is declared nullable because a failed request posts null here.
     */
    @SuppressLint("CheckResult")
    fun getAvroom() {
        getRepo(TabMenuReposity::class.java)
            .getAvroom(UserInfoManager.userIdtoString)
            .subscribe({
                getAvroom.postValue(it)
            }, {
                getAvroom.postValue(null)
                it.printStackTrace()
            })
    }

    /**
     * Asks for the switch named "hotTopLock" with the user's token and posts only the data part,
     * not the wrapper. Errors go to the shared checkpwdFrailLiveData.
     */
    fun getChargeSwitch() {
        getRepo(TabMenuReposity::class.java).getRechargeSwitch(
            UserInfoManager.userIdtoString,
            "hotTopLock",
            UserInfoManager.getToken()
        ).subscribe({
            rechargeSwitchLiveData.postValue(it.data)
        }, {
            checkpwdFrailLiveData.postValue(it.message)
        })
    }

    /**
     * Downloads gameUrl to gameBee.zip in the external cache, then extracts it into the gameBee/
     * folder beside it and only then stores version as the local gameBee version, so a failed
     * download is fetched again on the next resources response. externalCacheDir!! throws if
     * external storage is unavailable.
     */
    @SuppressLint("CheckResult")
    fun getGameBeeResources(gameUrl: String, version: Int) {
        val retrofitDownloadRequest =
            DownloadRequest(gameUrl)
        val location =
            appContext().externalCacheDir!!.absolutePath + File.separator + "gameBee.zip"

        // onProgress may fire many times during a download; only the call with done set to true
        // unpacks and records the version.
        retrofitDownloadRequest.saveTo(File(location).absolutePath).start(object : DownloadListener {
            override fun onProgress(currentOffset: Long, totalLength: Long, done: Boolean) {
                if (done) {
                    upZipFile(
                        appContext().externalCacheDir!!.absolutePath + File.separator + "gameBee.zip",
                        appContext().externalCacheDir!!.absolutePath + File.separator + "gameBee" + File.separator
                    )
                    SharedPreferencesTool.putValue(appContext(), "LOCALGAME", "gameBee", version)
                }
            }

            // A failed download is only logged; nothing is extracted and no version is stored.
            override fun onError(throwable: Throwable?) {
                Log.d("sensearlicDown2", "onError currentOffset}")
            }

            override fun onStart() {
                Log.d("sensearlicDown2", "onStart}")
            }
        })
    }

    /**
     * Same download, unpack and record flow as getGameBeeResources, but with gameBlindBox.zip, the
     * gameBlindBox/ folder and the preference key gameBlindBox in the LOCALGAME file.
     */
    @SuppressLint("CheckResult")
    fun getGameBlindBoxResources(gameUrl: String, version: Int) {
        val retrofitDownloadRequest =
            DownloadRequest(gameUrl)
        val location =
            appContext().externalCacheDir!!.absolutePath + File.separator + "gameBlindBox.zip"

        retrofitDownloadRequest.saveTo(File(location).absolutePath).start(object : DownloadListener {
            override fun onProgress(currentOffset: Long, totalLength: Long, done: Boolean) {
                if (done) {
                    upZipFile(
                        appContext().externalCacheDir!!.absolutePath + File.separator + "gameBlindBox.zip",
                        appContext().externalCacheDir!!.absolutePath + File.separator + "gameBlindBox" + File.separator
                    )
                    // This runs after upZipFile returns, so an IOException thrown while unpacking
                    // skips it and leaves the old version in place.
                    SharedPreferencesTool.putValue(appContext(), "LOCALGAME", "gameBlindBox", version)
                }
            }

            override fun onError(throwable: Throwable?) {
                Log.d("sensearlicDown2", "onError currentOffset}")
            }

            override fun onStart() {
                Log.d("sensearlicDown2", "onStart}")
            }
        })
    }

    /**
     * Same flow as getGameBeeResources for gameDog.zip, the gameDog/ folder and the preference key
     * gameDog.
     */
    @SuppressLint("CheckResult")
    fun getGameDogResources(gameUrl: String, version: Int) {
        val retrofitDownloadRequest =
            DownloadRequest(gameUrl)
        val location =
            appContext().externalCacheDir!!.absolutePath + File.separator + "gameDog.zip"

        retrofitDownloadRequest.saveTo(File(location).absolutePath).start(object : DownloadListener {
            override fun onProgress(currentOffset: Long, totalLength: Long, done: Boolean) {
                if (done) {
                    upZipFile(
                        appContext().externalCacheDir!!.absolutePath + File.separator + "gameDog.zip",
                        appContext().externalCacheDir!!.absolutePath + File.separator + "gameDog" + File.separator
                    )
                    SharedPreferencesTool.putValue(appContext(), "LOCALGAME", "gameDog", version)
                }
            }

            override fun onError(throwable: Throwable?) {
                Log.d("sensearlicDown2", "onError currentOffset}")
            }

            override fun onStart() {
                Log.d("sensearlicDown2", "onStart}")
            }
        })
    }

    /**
     * Same flow as getGameBeeResources for gameEggy.zip, the gameEggy/ folder and the preference
     * key gameEggy.
     */
    @SuppressLint("CheckResult")
    fun getGameEggyResources(gameUrl: String, version: Int) {
        val retrofitDownloadRequest =
            DownloadRequest(gameUrl)
        val location =
            appContext().externalCacheDir!!.absolutePath + File.separator + "gameEggy.zip"

        retrofitDownloadRequest.saveTo(File(location).absolutePath).start(object : DownloadListener {
            override fun onProgress(currentOffset: Long, totalLength: Long, done: Boolean) {
                if (done) {
                    upZipFile(
                        appContext().externalCacheDir!!.absolutePath + File.separator + "gameEggy.zip",
                        appContext().externalCacheDir!!.absolutePath + File.separator + "gameEggy" + File.separator
                    )
                    SharedPreferencesTool.putValue(appContext(), "LOCALGAME", "gameEggy", version)
                }
            }

            override fun onError(throwable: Throwable?) {
                Log.d("sensearlicDown2", "onError currentOffset}")
            }

            override fun onStart() {
                Log.d("sensearlicDown2", "onStart}")
            }
        })
    }

    /**
     * Reads the "gameSanguo" switch with the app channel, the version code (passed twice) and the
     * install channel, and stores only the flag in ConstantCacha.gameSanguo. Observers are not
     * notified.
     */
    @SuppressLint("CheckResult")
    fun getGameSGSwitch() {
        getRepo(StartReposity::class.java).switchs(
            "gameSanguo",
            AppConfig.AppChannel,
            Utility.getVersionCode(appContext()),
            Utility.getVersionCode(appContext()),
            ChannelUtil.getChannel(appContext())
        ).subscribe({
            ConstantCacha.gameSanguo = it.data!!.isSwitchs
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Same flow as getGameBeeResources for gameSanGuo.zip, the gameSanGuo/ folder and the
     * preference key gameSanGuo.
     */
    @SuppressLint("CheckResult")
    fun getGameSanGuoResources(gameUrl: String, version: Int) {
        val retrofitDownloadRequest =
            DownloadRequest(gameUrl)
        val location =
            appContext().externalCacheDir!!.absolutePath + File.separator + "gameSanGuo.zip"

        retrofitDownloadRequest.saveTo(File(location).absolutePath).start(object : DownloadListener {
            override fun onProgress(currentOffset: Long, totalLength: Long, done: Boolean) {
                if (done) {
                    upZipFile(
                        appContext().externalCacheDir!!.absolutePath + File.separator + "gameSanGuo.zip",
                        appContext().externalCacheDir!!.absolutePath + File.separator + "gameSanGuo" + File.separator
                    )
                    SharedPreferencesTool.putValue(appContext(), "LOCALGAME", "gameSanGuo", version)
                }
            }

            override fun onError(throwable: Throwable?) {
                Log.d("sensearlicDown2", "onError currentOffset}")
            }

            override fun onStart() {
                Log.d("sensearlicDown2", "onStart}")
            }
        })
    }

    /**
     * 首页开关
     */
    @SuppressLint("CheckResult")
    fun getLiveSwitch() {
        // Unlike the other switch reads, this posts the whole parsed model to liveSwitchData
        // instead of copying the flag into ConstantCacha.
        getRepo(StartReposity::class.java).switchs(
            "indexPage",
            AppConfig.AppChannel,
            com.calrovel.live.utils.Utility.getVersionCode(appContext()),
            com.calrovel.live.utils.Utility.getVersionCode(appContext()),
            com.calrovel.live.utils.ChannelUtil.getChannel(appContext())
        ).subscribe({
            liveSwitchData.postValue(it)
        }, {
            it.printStackTrace()
        })
    }

    /**
     * 按位置获取开关
     */
    @SuppressLint("CheckResult")
    fun getPagesWitch(posi: String) {
        // The same switch request is sent for any posi, but only the five names in the when below
        // store a result; any other name fetches the switch and drops it.
        getRepo(StartReposity::class.java).switchs(
            posi,
            AppConfig.AppChannel,
            Utility.getVersionCode(appContext()),
            Utility.getVersionCode(appContext()),
            ChannelUtil.getChannel(appContext())
        ).subscribe({
            when (posi) {
                "smallYYTreasure" -> {
                    ConstantCacha.smallYYTreasure = it.data!!.isSwitchs
                }
                "smallDailyAward" -> {
                    ConstantCacha.smallDailyAward = it.data!!.isSwitchs
                }
                "smallGameAll" -> {
                    ConstantCacha.smallGameAll = it.data!!.isSwitchs
                }
                "smallLuckGrab" -> {
                    ConstantCacha.smallLuckGrab = it.data!!.isSwitchs
                }
                "smallYYDailyAward" -> {
                    ConstantCacha.smallYYDailyAward = it.data!!.isSwitchs
                }
            }
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Turns a zip entry name into an output File under baseDir and creates any folders it needs.
     * baseDir must end with a separator, because names are appended to it by plain string
     * concatenation.
     */
    fun getRealFileName(baseDir: String, absFileName: String): File? {

        var baseDir = baseDir
        var ret: File? = null
        // Entry names are split on "/" only. For example, baseDir "/c/gameBee/" and "img/a/b.png"
        // give the parts [img, a, b.png].
        val dirs = absFileName.split("/").toTypedArray()
        if (dirs.size > 1) {
            // Every part except the last is a folder. Continuing the example, this creates
            // "/c/gameBee/img/" and then "/c/gameBee/img/a/".
            for (i in 0 until dirs.size - 1) {
                baseDir += dirs[i] + "/"
                val dir = File(baseDir)
                if (!dir.exists()) {
                    dir.mkdirs()
                    Log.d("getRealFileName", "create dir = $baseDir/${dirs[i]}")
                }
            }
            // The last part is the file name, so the example returns File("/c/gameBee/img/a/",
            // "b.png").
            ret = File(baseDir, dirs[dirs.size - 1])
            Log.d("upZipFile", "2ret = $ret")
        } else {
            // A name with no "/" is placed straight in baseDir, and no folder is created.
            ret = File(baseDir, absFileName)
        }
        return ret
    }

    fun getRecharge() {
        // Posts the data part of the recharge response; a failure sends its message to
        // checkpwdFrailLiveData.
        getRepo(TabMenuReposity::class.java).getRecharge(UserInfoManager.userIdtoString, UserInfoManager.getToken()).subscribe({
            rechargeLiveData.postValue(it.data)
        }, {
            checkpwdFrailLiveData.postValue(it.message)
        })
    }

    @SuppressLint("CheckResult")
    fun getRedRecharge() {
        // Same endpoint as getRecharge, with an extra argument of 1; the result goes to a separate
        // LiveData, so the two requests do not overwrite each other.
        getRepo(TabMenuReposity::class.java).getRecharge(UserInfoManager.userIdtoString, UserInfoManager.getToken(), 1).subscribe({
            rechargeRedLiveData.postValue(it.data)
        }, {
            checkpwdFrailLiveData.postValue(it.message)
        })
    }

    @SuppressLint("CheckResult")
    fun getSanguoGrabList() {
        // Only caches the list in ConstantCacha.gameList; failures are printed and leave the
        // previous list in place.
        getRepo(TabMenuReposity::class.java).getSanguoGrabList().subscribe({
            ConstantCacha.gameList = it.data.list
        }, {
            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    fun getSmallIMFunc() {
        getRepo(StartReposity::class.java).switchs(
            "smallIMFunc",
            AppConfig.AppChannel,
            Utility.getVersionCode(appContext()),
            Utility.getVersionCode(appContext()),
            ChannelUtil.getChannel(appContext())
        ).subscribe({
            ConstantCacha.smallIMFunc = it.data!!.isSwitchs
        }, {
            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    fun getSmallRedPackage() {
        // Unlike the StartReposity switch reads, this goes through TabMenuReposity with the user
        // id and token, and reports failures to checkpwdFrailLiveData.
        getRepo(TabMenuReposity::class.java).getTabHomeSwitch(
            UserInfoManager.userIdtoString,
            "smallRedPackage",
            UserInfoManager.getToken()
        ).subscribe({
            ConstantCacha.smallRedPackage = it.data!!.isSwitchs
        }, {
            checkpwdFrailLiveData.postValue(it.message)
        })
    }

    @SuppressLint("CheckResult")
    fun getUserInfo() {
        // loginInfo!! throws before the request starts if no user is logged in.
        getRepo(TabMenuReposity::class.java)
            .getUserInfo(UserInfoManager.loginInfo!!.uid, UserInfoManager.loginInfo!!.token)
            .subscribe({
                // The shared UserInfoManager is updated before observers are notified, so code
                // reacting to getUserInfo reads the new data. Only after that do the four
                // follow-up loads start.
                UserInfoManager.updateUserInfo(it.data!!)
                getUserInfo.postValue(it)
                getGiftList()
                gainNobState()
                getAnnounce()
                getOnceMsg()
            }, {
                // A failed user request posts null, and none of the follow-up loads run.
                getUserInfo.postValue(null)
                it.printStackTrace()
            })
    }

    /**
     * "android" and "new" are fixed arguments. A failure is only logged, so observers of
     * getVersion get no update.
     */
    fun getVersion(appChannel: String) {
        getRepo(TabMenuReposity::class.java)
            .getVersion(appChannel, "android", "new")
            .subscribe({
                getVersion.postValue(it)
            }, {
                LogUtil.log("获取版本信息失败")
            })
    }

    @SuppressLint("CheckResult")
    fun needRefreshLists() {
        // The list is stored as JSON under the key "needRefreshLists" in the config preferences.
        // Errors are swallowed, so the last saved value remains.
        getRepo(TabMenuReposity::class.java).needRefreshLists().subscribe({ list ->
            SpUtil.get(SPConstant.Config.spName).saveData("needRefreshLists", JsonUtil.getInstance().toJson(list))
        }, { })
    }

    @SuppressLint("CheckResult")
    fun receiveUser(uid: Int, auid: Int, type: Int) {
        // Both the result and any error are dropped; the call matters only for its effect on the
        // server.
        getRepo(TabMenuReposity::class.java).receiveUser(uid, auid, type)
            .subscribe(
                {},
                {}
            )
    }

    /**
     * Posts the data part of the response, or null on failure, to resourcesLiveData.
     */
    fun resourcesv2() {
        getRepo(TabMenuReposity::class.java)
            .resourcesv2()
            .subscribe({
                resourcesLiveData.postValue(it.data)
            }, {
                resourcesLiveData.postValue(null)
                LogUtil.log("获取资源失败")
            })
    }

    /**
     * Unpacks every entry of zipFile into folderPath and returns 0 when it completes. Opening or
     * reading errors are thrown to the caller as IOException. folderPath must end with a
     * separator, since entry names are appended to it directly.
     */
    @Throws(IOException::class)
    fun upZipFile(zipFile: String?, folderPath: String): Int {
        val zfile = File(zipFile)
        val zList = ZipFile(zfile)
        // Creates the root folder first, so entries at the top level of the zip can be written
        // without any further folder creation.
        File(folderPath).mkdirs()
        val zipEntryList = zList.entries()
        var ze: ZipEntry? = null
        // A single 1024-byte buffer is reused for every entry.
        val buf = ByteArray(1024)
        while (zipEntryList.hasMoreElements()) {
            ze = zipEntryList.nextElement()
            // mkdir creates only the last level of a directory entry. Missing parent folders for
            // files are created later by getRealFileName.
            if (ze.isDirectory) {
                var dirstr = ze.name
                Log.d("upZipFile", "tempPath = $dirstr")
                dirstr = folderPath + dirstr
                // ZipFile has already decoded the entry name, so directories use it as file
                // entries do.
                Log.d("upZipFile", "str = $dirstr")
                val f = File(dirstr)
                // A directory entry whose canonical path falls outside folderPath is skipped, not
                // created.
                if (!isInsideFolder(folderPath, f)) {
                    continue
                }
                f.mkdir()
                continue
            }
            val tempPath = ze.name
            Log.d("upZipFile", "tempPath = $tempPath")
            // The same check applies to file entries. For example, with folderPath "/c/gameBee/",
            // the name "../x.js" resolves to "/c/x.js" and is skipped.
            if (!isInsideFolder(folderPath, File(folderPath + tempPath))) {
                continue
            }
            // getRealFileName runs only after the check, so no folders are created for skipped
            // entries.
            val file = getRealFileName(folderPath, tempPath)
            val os =
                BufferedOutputStream(FileOutputStream(file))
            val `is` = BufferedInputStream(zList.getInputStream(ze))
            var readLen = 0
            // Each read returns up to 1024 bytes, and exactly readLen bytes are written, so the
            // last partial block is copied without padding. The loop ends when read returns -1.
            while (`is`.read(buf, 0, 1024).also { readLen = it } != -1) {
                os.write(buf, 0, readLen)
            }
            `is`.close()
            os.close()
        }
        zList.close()
        Log.d("upZipFile", "finishssssssssssssssssssss")
        return 0
    }

    /**
     * Compares canonical paths, which resolve "." and ".." parts and symbolic links, so an entry
     * name cannot reach outside the target through such parts.
     */
    private fun isInsideFolder(folderPath: String, target: File): Boolean {
        val base = File(folderPath).canonicalPath
        val path = target.canonicalPath
        // The separator is appended before the prefix test, so with base "/c/gameBee" the path
        // "/c/gameBeeX/a" does not match. The base itself counts as inside.
        return path == base || path.startsWith(base + File.separator)
    }
}
