/*
 * A fragment base that shows a banner ad sized to the screen width less a horizontal padding.
 * onFragmentCreateEnd binds the views from rootView, loads when ConstantCacha.isAdShowTotal is
 * set, and hides the ad area when vClose is tapped. Loading waits one second and then builds the
 * helper lazily. A successful load reveals the close button, and the helper's reload callback
 * calls loadBannerAd again. Subclasses can change the padding through the open getter and setter.
 */
package com.galmeto.base.ad

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.readerAds.AdsHelper
import com.quararen.readerAds.banner.BannerAdHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.R
import com.galmeto.base.env.ConstantCacha
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

abstract class BaseAdBannerFragment<T : BaseViewModel>() : BaseFragment<T>() {

    private lateinit var vClose: View


    private lateinit var bannerContainer: CardView

    private lateinit var rlAd: RelativeLayout

    /**
     * The padding per side in dp. It is subtracted twice, once for each edge.
     */
    private var adPaddingHorizontal: Int = 15


    /**
     * 当前广告
     */
    private val mBannerAdHelper: BannerAdHelper by lazy {
        BannerAdHelper(
            requireContext(),
            30000,
            lifecycle,
            getAppKey(),
            false,
            object : AdsHelper.OnLoadAdSimpleHandler {
                override fun onLoadAdSuccess() {
                    vClose.visibility = View.VISIBLE
                    Log.d("TAG", "onLoadAdSuccess")
                }

                override fun onLoadAdError() {}

            }).apply {
            setOnReload {
                loadBannerAd()
            }
        }
    }

    @org.jetbrains.annotations.NotNull
    abstract fun getAppKey(): String

    /**
     * 绑定View
     */
    private fun bindViewById() {
        // rootView must be set and must contain all three ids, or these lines throw.
        vClose = rootView!!.findViewById(R.id.vClose)!!
        bannerContainer = rootView!!.findViewById(R.id.bannerContainer)!!
        rlAd = rootView!!.findViewById(R.id.rlAd)!!
    }

    /**
     * 加载广告
     */
    fun loadBannerAd() {
        lifecycleScope.launch {
            // The load waits one second inside lifecycleScope, so it is cancelled if the
            // fragment's lifecycle is destroyed first.
            delay(1000)
            // With a 360 dp screen and the default 15 dp padding, the width is 360 - 30, which is
            // 330.
            val w = ViewUtil.px2dp(ScreenUtil.getScreenWidth()) - getAdPaddingHorizontal() * 2
            mBannerAdHelper?.let {
                it.loadBanner(
                    w,
                    2.30769,
                    bannerContainer,
                    requireActivity()
                )
            }
        }
    }

    @CallSuper
    override fun onFragmentCreateEnd() {
        super.onFragmentCreateEnd()
        bindViewById()
        if (ConstantCacha.isAdShowTotal) {
            loadBannerAd()
        }
        vClose.setOnClickListener {
            rlAd.visibility = View.GONE
        }
    }

    /**
     * Override this to change the width passed to the banner. It is read on each load.
     */
    open fun getAdPaddingHorizontal(): Int {
        return adPaddingHorizontal
    }

    open fun setAdPaddingHorizontal(adPaddingHorizontal: Int) {
        this.adPaddingHorizontal = adPaddingHorizontal
    }
}
