/*
 * Adds the same inset on all four sides of every item.
 */
package com.calrovel.live.outroom.dynamic

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A 4dp gap around each cell of the grid. */
class GridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Converts 4dp to pixels; at density 3 that is 12px. Two neighbouring cells together leave
        // 8dp between them.
        val gap = (4 * view.resources.displayMetrics.density).toInt()
        outRect.set(gap, gap, gap, gap)
    }
}
