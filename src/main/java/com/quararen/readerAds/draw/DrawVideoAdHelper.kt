/*
 * Requests one draw-feed express ad sized to the full screen width and a fraction of the screen
 * height, renders it, and passes the rendered view to onRenderSuccess. loadAd lets only one
 * request run at a time through isLoading, which is cleared on a request error, an empty result, a
 * render failure or a render success. Each loaded ad is kept in adList so that onDestroy can
 * destroy it when the lifecycle ends.
 */
package com.quararen.readerAds.draw

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.quararen.readerAds.AdsHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil

/**
 * 沉浸式广告view
 *
 * @param context 上下文
 * @param adId 广告位id
 * @param handler 广告操作回调
 * @property onRenderSuccess 渲染成功回调 view：ad根布局
 * @property adHeight2ScreenHeight 广告高度相对于屏幕高度比例
 */
class DrawVideoAdHelper(private val context: Context, lifecycle: Lifecycle, adId: String, isDownLoadAppTip:Boolean = true, handler: AdsHelper.OnLoadAdSimpleHandler? = null,
                        val onRenderSuccess: (view: View) -> Unit, var adHeight2ScreenHeight: Float = 1f) :
    AdsHelper(context, lifecycle, adId,isDownLoadAppTip,handler) {
    private val mTTAdNative by lazy { TTAdSdk.getAdManager().createAdNative(context) }
    /**
     * Holds the screen size converted from pixels to dp as [width, height], with the height scaled
     * by adHeight2ScreenHeight; for example, a ratio of 0.5 on a 2000px-tall screen gives 1000px
     * before conversion. Being lazy, it reads the ratio only at the first loadAd, so later changes
     * to adHeight2ScreenHeight do not resize the slot.
     */
    private val sizeDp by lazy {
        arrayOf<Number>(ScreenUtil.getScreenWidth(), adHeight2ScreenHeight * ScreenUtil.getScreenHeight()).map { ViewUtil.px2dp(it.toFloat()).toFloat() }
    }
    /**
     * Every ad that loads is appended here and never removed; only onDestroy releases these ads.
     */
    private val adList by lazy { arrayListOf<TTNativeExpressAd>() }
    private var isLoading = false


    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        adList.forEach {
            it.destroy()
        }
    }


    fun loadAd() {
        // Drops calls while a request or render is still pending.
        if (isLoading) return
        isLoading = true
        val slot = createAdSlot(sizeDp, 1)
        mTTAdNative.loadExpressDrawFeedAd(slot, object : TTAdNative.NativeExpressAdListener {

            override fun onError(code: Int, message: String?) {
                isLoading = false
                loadHandler?.onLoadAdError()
            }


            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                if (ads.isNullOrEmpty()) {
                    loadHandler?.onLoadAdError()
                    isLoading = false
                } else {
                    loadHandler?.onLoadAdSuccess()
                    // Only the first ad is used, matching the single ad requested by
                    // createAdSlot(sizeDp, 1).
                    adList.add(ads[0])
                    ads[0].setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {

                        override fun onAdClicked(p0: View?, p1: Int) {
                        }


                        override fun onAdShow(p0: View?, p1: Int) {
                        }


                        override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                            isLoading = false
                        }


                        override fun onRenderSuccess(view: View?, p1: Float, p2: Float) {
                            isLoading = false
                            // A null rendered view still clears isLoading but skips the callback.
                            view?.let {
                                this@DrawVideoAdHelper.onRenderSuccess.invoke(it)
                            }
                        }
                    })
                    // Rendering starts only after the listener is attached, so its outcome reaches
                    // the callbacks above.
                    ads[0].render()
                }
            }
        })
    }

    /**
     * 广告位参数创建
     *
     * @param sizeDp 宽高 [宽度，高度]
     * @param adCount 广告请求数
     */
    private fun createAdSlot(sizeDp: List<Float>, adCount: Int): AdSlot {
        return AdSlot.Builder()
            .setCodeId(adId)
            .setExpressViewAcceptedSize(sizeDp[0], sizeDp[1])
            .setSupportDeepLink(true)
            .setAdCount(adCount)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
    }


}
