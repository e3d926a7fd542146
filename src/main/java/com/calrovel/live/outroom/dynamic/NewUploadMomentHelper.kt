/*
 * publish reads each picked file, encodes it as Base64 and joins the results with commas. It then
 * sends them, with the text and type, through TabReposity.publishDynamic. Reading and encoding
 * happen inside fromCallable on the io scheduler, so an unreadable file fails the chain and ends
 * in onError. There is only one global callback slot, and the latest setCallBack replaces the
 * previous one.
 */
package com.calrovel.live.outroom.dynamic

import android.util.Base64
import com.galmeto.base.ext.checkHttpCode
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.TabReposity
import com.quararen.frame.mvvm.architecture.ReposityManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/** Sends a moment with its picked files (comma-joined paths) to the backend; the result goes to the registered callback. */
object NewUploadMomentHelper {
    private var callBack: UploadListenerWrap? = null

    fun setCallBack(callBack: UploadListenerWrap) {
        this.callBack = callBack
    }

    fun publish(text: String, paths: String, type: Int) {
        Observable.fromCallable {
            // Empty pieces are dropped, so "a.jpg,,b.jpg" sends two files. An empty paths string
            // sends an empty string.
            paths.split(",").filter { it.isNotEmpty() }
                .joinToString(",") { Base64.encodeToString(File(it).readBytes(), Base64.NO_WRAP) }
        }.subscribeOn(Schedulers.io())
            .flatMap { ReposityManager.get().create(TabReposity::class.java).publishDynamic(UserInfoManager.userIdtoString, text, type, it) }
            .checkHttpCode()
            .subscribe({ callBack?.onSuccess() }, { callBack?.onError(it.message ?: "") })
    }

    interface UploadListenerWrap {
        fun onError(error: String)
        fun onSuccess()
        fun onProgress(progress: Long, max: Long, done: Boolean, id: String)
    }
}
