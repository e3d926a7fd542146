/*
 * Builds its view in code: a single RankLevelView, centred on white, showing the signed-in user's
 * level.
 */
package com.calrovel.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.RankLevelView

/** 我的等级: the user's level from the user info. */
class MyLevelFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RankLevelView(requireContext(), null).apply {
            // Falls back to "0" when there is no user info or no level, so the view always gets a
            // value.
            setLevel(UserInfoManager.userInfo?.level ?: "0")
            textSize = 32f
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
        }
}
