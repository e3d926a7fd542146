/*
 * Holds shared list helpers for RecyclerView.
 */
package com.galmeto.base.fragment.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quararen.ut.ViewUtil

object CommonListRes {
    /** Even gaps between the cells of a grid of spanCount columns. */
    class GridItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
        private val gap = ViewUtil.dip2px(8f)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val column = parent.getChildAdapterPosition(view) % spanCount
            // Each cell's two sides sum to gap minus gap over spanCount, so the columns stay
            // equal. With spanCount 3 and gap 24, the left/right offsets are 0/16, 8/8 and 16/0.
            outRect.left = gap * column / spanCount
            outRect.right = gap - gap * (column + 1) / spanCount
            outRect.bottom = gap
        }
    }
}
