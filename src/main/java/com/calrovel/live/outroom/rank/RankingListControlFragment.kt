package com.calrovel.live.outroom.rank

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The ranking tab. */
class RankingListControlFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            setText(R.string.menu_rank_title)
            gravity = Gravity.CENTER_HORIZONTAL
        }
}
