/*
 * Adds a 4dp left gap before every item except the first, converted with the screen density; for
 * example, at density 3 the gap is 12 pixels.
 */
package com.calrovel.live.outroom.tab

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between the avatars of a horizontal row. */
class ItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = (4 * view.resources.displayMetrics.density).toInt()
    }
}
