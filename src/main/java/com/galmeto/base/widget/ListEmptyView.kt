/*
 * A text view that meets the placeholder contract by hiding itself for type 3 and showing a
 * message otherwise.
 */
package com.galmeto.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.galmeto.base.R

/** The text shown in place of an empty or failed list. */
class ListEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), IEmptyView {

    override fun setErrorType(type: Int) {
        visibility = if (type == 3) View.GONE else View.VISIBLE
        // Any type other than 1, including unknown values, shows the no-data text.
        setText(if (type == 1) R.string.empty_no_network else R.string.empty_no_data)
    }
}
