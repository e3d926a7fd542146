/*
 * A RecyclerView adapter base that mixes content rows and ad rows through item types. Type 0 rows
 * use the subclass layout and are bound by realConvert, and type 1 rows use the shared ad layout
 * and are bound by convertAd. convert dispatches on each item's beanType. For ad rows it first
 * applies the isFullSpan flag, which setFullSpan controls. convertAd moves the item's adView into
 * the row and wires a close button that removes that row.
 */
package com.galmeto.base.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.R

abstract class BaseAdAdapter<T : BaseAdModel, VH : BaseViewHolder>(layoutId: Int) :
    BaseMultiItemQuickAdapter<T, VH>(mutableListOf()) {


    /**
     * These keys must match the beanType values that convert switches on; an item with any other
     * beanType is not bound.
     */
    init {
        // 0：普通内容，1：广告
        addItemType(0, layoutId)
        addItemType(1, R.layout.item_ad_message)
    }

    /**
     * 重写这个方法
     */
    abstract fun realConvert(helper: VH, item: T)

    override fun convert(helper: VH, item: T) {
        when (item.beanType) {
            0 -> convertData(helper, item)
            1 -> {
                if (isFullSpan()) {
                    val layoutParams = helper.itemView.layoutParams
                    // Only staggered grid params carry a span flag, so other layout managers are
                    // left untouched.
                    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        layoutParams.isFullSpan = true
                        helper.itemView.layoutParams = layoutParams
                    }
                }
                convertAd(helper, item)
            }
        }
    }

    private fun convertData(helper: VH, bean: T?) {
        bean?.let { realConvert(helper, it) }
    }

    fun convertAd(helper: BaseViewHolder, bean: T) {

        val flAdContainer = helper.itemView.findViewById<FrameLayout?>(R.id.adContainer)
        flAdContainer?.let { layout ->
            layout.removeAllViews()
            // bean.adView must be non-null and a View, or this line throws.
            val adView = bean.adView!! as View
            // A view can have only one parent, so it is detached from the holder that showed it
            // before. A null parent makes the cast fail, and runCatching ignores that failure.
            runCatching {
                val viewGroup = adView.parent as ViewGroup
                viewGroup.removeView(adView)
            }
            layout.addView(adView)
        }

        val ivClose = helper.itemView.findViewById<ImageView?>(R.id.ivClose)
        ivClose?.let { iv ->
            iv.visibility = View.VISIBLE
            iv.setOnClickListener {
                // With exactly one header, adapter positions run one ahead of data indices. For
                // example, adapter position 4 removes item 3. Any other header count uses the
                // position unchanged.
                if (headerLayoutCount == 1) {
                    remove(helper.adapterPosition - 1)
                    notifyDataSetChanged()
                } else {
                    remove(helper.adapterPosition)
                    notifyDataSetChanged()
                }
            }
        }
    }

    private var isFullSpan: Boolean = true
    open fun isFullSpan(): Boolean {
        return isFullSpan
    }

    open fun setFullSpan(fullSpan: Boolean) {
        isFullSpan = fullSpan
    }
}
