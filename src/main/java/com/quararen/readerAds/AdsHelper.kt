/*
 * Base of the ad helpers: it registers itself with the given lifecycle at construction, so
 * subclasses' @OnLifecycleEvent methods run with the screen's lifecycle.
 */
package com.quararen.readerAds

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/** An ad slot's loader, tied to the lifecycle of the screen that shows it. */
open class AdsHelper(
    context: Context,
    lifecycle: Lifecycle,
    val adId: String,
    val isDownLoadAppTip: Boolean,
    val loadHandler: OnLoadAdSimpleHandler?
) : LifecycleObserver {

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Empty hook for subclasses to override.
     */
    open fun onResume() {}

    interface OnLoadAdSimpleHandler {
        fun onLoadAdSuccess()
        fun onLoadAdError()

        /**
         * Default empty bodies make onClickAd and onAdOver optional for implementers, while
         * success and error must be handled.
         */
        fun onClickAd(adType: Int) {}

        /** The ad was shown to its end or skipped. */
        fun onAdOver() {}
    }
}
