/*
 * Tracks one resource download for the given bean: start, progress and errors are only logged, and
 * the bean's version is saved to the resources preferences once progress reports done.
 */
package com.calrovel.live.outroom.menu

import android.util.Log
import com.quararen.renovace2.request.download.DownloadListener
import com.quararen.ut.SpUtil
import com.galmeto.base.bean.ResourcesModel

internal class TabMenuActivityObserveLiveData3Listener(private val bd: ResourcesModel.SensearlicBean) : DownloadListener {
    override fun onError(throwable: Throwable?) {
        Log.d("sensearlicDown2", "onError currentOffset}")
    }

    override fun onProgress(currentLength: Long, total: Long, done: Boolean) {
        if (done) {
            Log.d("sensearlicDown2", "completed currentOffset}")
            // Saved only when done is true, so an error or an unfinished download leaves the
            // stored version unchanged.
            SpUtil.get("resources").saveData("sensearlic_version", bd.getVersion())
        }
    }

    override fun onStart() {
        Log.d("sensearlicDown2", "onStart}")
    }
}
