/*
 * A horizontal bar that builds one vertical icon-and-label tab per title, each with equal weight,
 * and tracks the tabs in a list apart from its other children. Clicking a tab first updates every
 * tab's look through selectItem and then tells the listener, passing the tab's index among the
 * tabs. The icon arrays are kept so that selectItem can swap icons later.
 */
package com.galmeto.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrovel.live.R

/**
 * The bottom bar: one tab per title with its selected/unselected icon. Views added with addItemView sit between
 * the tabs but are no tabs: positions count the tabs only.
 */
class BottomTabLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface OnItemClickListener {
        fun onItemClick(position: Int, layout: LinearLayout)
    }

    /**
     * Only the tabs, in title order; views from addItemView are not here, so these indices can
     * differ from child indices.
     */
    private val items = mutableListOf<LinearLayout>()
    private var selected = intArrayOf()
    private var unselected = intArrayOf()
    private var listener: OnItemClickListener? = null

    /**
     * selected and unselected need at least one entry per title, or the lookup by index throws.
     */
    fun initBottomTabData(titles: Array<String>, selected: IntArray, unselected: IntArray, width: Int, context: Context) {
        this.selected = selected
        this.unselected = unselected
        titles.forEachIndexed { i, title ->
            val item = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                addView(ImageView(context).apply { setImageResource(unselected[i]) })
                addView(TextView(context).apply { text = title })
                setOnClickListener {
                    selectItem(i)
                    listener?.onItemClick(i, this)
                }
            }
            items.add(item)
            // Width 0 with weight 1 shares the bar evenly among all weighted children.
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    fun addItemView(index: Int, view: View) {
        // index counts all children, tabs and extra views alike: with three tabs, index 1 puts the
        // view between the first two.
        addView(view, index, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    /**
     * Relies on each tab's icon at child 0 and label at child 1; a position matching no tab leaves
     * every tab unselected.
     */
    fun selectItem(position: Int) {
        items.forEachIndexed { i, item ->
            item.isSelected = i == position
            (item.getChildAt(0) as ImageView).setImageResource(if (i == position) selected[i] else unselected[i])
            (item.getChildAt(1) as TextView).setTextColor(ContextCompat.getColor(context,
                if (i == position) R.color.color_902EE8 else R.color.lsq_dubbing_unselected_color))
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
