/*
 * Inserts native feed ads into a fragment's list adapter, with subclasses supplying the ad key,
 * start index, spacing, width ratio, adapter and item factory. loadAd checks a global switch, then
 * loadNewsAd clears per-load state and requests adCount ads. Each delivered view is wrapped by
 * getAdBean and inserted at every gapSize-th position from adJoinIndex, and a removal callback
 * drops the matching item.
 */
package com.calrovel.live.ad

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.readerAds.news_feed.NewsFeedHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.ad.BaseAdAdapter
import com.galmeto.base.ad.BaseAdModel
import com.galmeto.base.env.ConstantCacha

abstract class BaseAdMessageLazyFragment<VM : BaseViewModel, T : BaseAdModel, A :BaseAdAdapter<T, BaseViewHolder>> : BaseFragment<VM>() {
    /**
     * Number of ads requested; 1 selects the single-ad path, any other value the adList path.
     */
    open val adCount = 1
    var adList: ArrayList<View> = ArrayList()
    private var adIndexInList: Int = 0
    private var isAdAdded = false

    abstract var adKey:String

    /**
     * 广告开始插入列表的位置
     */
    abstract val adJoinIndex:Int;

    /** 屏幕宽度与广告宽度之比 */
    abstract val screenDivAdWidth:Float

    /** 每项点间距 */
    abstract val gapSize:Int

    abstract fun getAdBean(beanType: Int, adView: Any): T

    abstract var adapter:A

    open fun onAdComeIn(adIndexInList: Int) {

    }

    /**
     * Built on first load, so adKey must be set and the fragment attached by then; later adKey
     * changes are not seen.
     */
    private val newsFeedHelper by lazy {
        NewsFeedHelper(requireContext(), lifecycle, adKey, true, null)
    }

    fun loadAd() {
        if (ConstantCacha.isAdShowTotal) {
            loadNewsAd()
        }
    }

    private fun loadNewsAd() {
        resetCache()
        val width = ScreenUtil.getScreenWidth().run {
            // For example, 360 dp of screen width with screenDivAdWidth 2 gives 160; the height
            // slot is passed as 0.
            ViewUtil.px2dp(this) / screenDivAdWidth - 20
        }
        newsFeedHelper.loadOneAdReSet(
            arrayOf(width, 0f),
            requireActivity(),
            { adView: View? ->
                if (adView != null) {
                    if (adCount == 1) {
                        if (adapter.data.size >= adJoinIndex) {
                            // The bound is read once, so insertions do not extend the loop; with
                            // adJoinIndex 2 and gapSize 3, indexes 2, 5, 8 match, and gapSize 0
                            // makes the remainder throw.
                            for (i in 0 until adapter.data.size) {
                                if ((i - adJoinIndex) % gapSize == 0) {
                                    if (adapter.data[i].itemType != 1) {
                                        adapter.addData(i, getAdBean(1, adView))
                                    }
                                }
                            }
                        }
                    } else {
                        adList.add(adView)
                        if (!isAdAdded) {
                            if (adapter.data.size >= adJoinIndex) {
                                for (i in 0 until adapter.data.size) {
                                    if ((i - adJoinIndex) % gapSize == 0) {
                                        if (adapter.data[i].itemType != 1) {
                                            adapter.addData(i, getAdBean(1, adView))
                                        }
                                    }
                                }
                            }
                            isAdAdded = true
                        }
                        // The first view was already inserted into the adapter, so only later
                        // views are announced, each with its index in adList.
                        if (adIndexInList != 0) {
                            onAdComeIn(adIndexInList)
                        }
                        adIndexInList++
                    }
                }
            },
            {
                // Only the first item holding the reported view is removed; in multi-ad mode
                // nothing is removed.
                if (adCount == 1) {
                    var position = -1
                    adapter.data.forEachIndexed { index, t ->
                        if (position == -1 && t.adView == it) {
                            position = index
                        }
                    }
                    if (position != -1) {
                        adapter.remove(position)
                    }
                }
            },
            adCount
        )
    }

    fun resetCache() {
        adIndexInList = 0
        isAdAdded = false
        adList.clear()
    }


}
