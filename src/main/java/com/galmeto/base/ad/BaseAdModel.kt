/*
 * List row model whose adapter item type is beanType. setUpAd turns a row into an ad row that
 * holds its view.
 */
package com.galmeto.base.ad

import com.chad.library.adapter.base.entity.MultiItemEntity

open class BaseAdModel : MultiItemEntity {
    var beanType: Int = 0
    override fun getItemType(): Int {
        return beanType
    }

    /**
     * An AD row that has no view does not count as an ad.
     */
    val isAd: Boolean
        get() = (beanType == AD) && (adView != null)
    var adView: Any? = null
    open fun setUpAd(type: Int, view: Any?) {
        beanType = type
        adView = view
    }

    companion object {
        const val ITEM = 0
        const val AD = 1
    }

}
