/*
 * Reads a DynamicBean from the intent, shows its nickname and sign, plays its content as a video
 * path and closes when back is tapped.
 */
package com.calrovel.live.outroom.dynamic

import android.os.Bundle
import android.widget.TextView
import android.widget.VideoView
import com.calrovel.live.R
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.DynamicBean

/** A video moment: its author and text, and its video (content) playing. */
class DynamicVideoActivity : SimpleBaseActivity() {
    /**
     * No toolbar here; the layout supplies its own back button.
     */
    override fun isToolBarEnable() = false
    override fun requestLayoutId() = R.layout.activity_dynamic_video

    override fun setViewData(savedInstanceState: Bundle?) {
        // Without the extra the method returns early, which leaves the views empty and the back
        // button unbound.
        val bean = intent.getParcelableExtra<DynamicBean>("dynamicData") ?: return
        findViewById<TextView>(R.id.tv_name).text = bean.nickname
        findViewById<TextView>(R.id.tv_content).text = bean.sign
        findViewById<VideoView>(R.id.vv_dynamic)?.apply { setVideoPath(bean.content); start() }
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
    }
}
