/*
 * Builds the whole screen from one string extra. titles gives the bar text, pages gives the
 * factory of the fragment placed in flMgrContent, and a when on the same name reveals extra bar
 * buttons. A name in titles but not in pages, such as SettingFragment, gets a title and buttons
 * but no content. A name missing from both maps gets an empty title and no content. The feedback
 * submit button finds its fragment by the container id, so it depends on the fragment added here.
 */
package com.calrovel.live.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrovel.live.R
import com.calrovel.live.fragment.FansChatListFragment
import com.calrovel.live.fragment.FeedbackFragment
import com.calrovel.live.fragment.LiveRoomManagerFragment
import com.calrovel.live.fragment.MyLevelFragment
import com.calrovel.live.fragment.OfficeMessageFragment
import com.calrovel.live.outroom.rank.RankingListControlFragment
import com.calrovel.live.outroom.start.PermissionCheckActivity

/**
 * Hosts the page named by the extra "FRAGMENTNAME" under a title bar. Settings lead to the feedback page, whose
 * submit button sends it, and to the permission screen; the system messages (OfficeMessageFragment) keep their own
 * title bar; the pages without a fragment show their title.
 */
open class FragmentMgrActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_mgr)
        val name = intent.getStringExtra("FRAGMENTNAME")
        // titles[name] is null for an unknown or absent name, and a TextView given null text shows
        // nothing.
        findViewById<TextView>(R.id.tvMgrTitle).text = titles[name]
        findViewById<View>(R.id.ivMgrBack).setOnClickListener { finish() }
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // earlier fragment itself. Adding it again would stack a second copy in the container.
        if (savedInstanceState == null) pages[name]?.let { supportFragmentManager.beginTransaction().add(R.id.flMgrContent, it()).commit() }
        when (name) {
            "SettingFragment" -> {
                // Opens this same activity again, this time for the feedback page.
                show(R.id.tvMgrFeedback) {
                    startActivity(Intent(this, FragmentMgrActivity::class.java).putExtra("FRAGMENTNAME", "FeedbackFragment"))
                }
                show(R.id.tvMgrPermission) { startActivity(Intent(this, PermissionCheckActivity::class.java)) }
            }
            "FeedbackFragment" ->
                show(R.id.tvMgrSubmit) { (supportFragmentManager.findFragmentById(R.id.flMgrContent) as FeedbackFragment).postFeedBack() }
            "OfficeMessageFragment" -> (findViewById<View>(R.id.tvMgrTitle).parent as View).visibility = View.GONE
        }
    }

    /**
     * Bar buttons become visible only through here, and only for the names handled in onCreate's
     * when.
     */
    private fun show(id: Int, onClick: () -> Unit) = findViewById<View>(id).run {
        visibility = View.VISIBLE
        setOnClickListener { onClick() }
    }

    companion object {
        private val titles = mapOf(
            "SettingFragment" to "设置", "FeedbackFragment" to "意见反馈", "LiveRoomManagerFragment" to "直播间管理",
            "EditInfoFragment" to "编辑资料", "FansChatListFragment" to "粉丝群聊", "MyLevelFragment" to "我的等级",
            "FansChatManageFragment" to "粉丝群配置", "RankingListControlFragment" to "排行榜"
        )
        /**
         * Holds factories rather than instances, so each visit builds a new fragment.
         * OfficeMessageFragment is the only one built with an argument, 1.
         */
        private val pages = mapOf<String, () -> Fragment>(
            "FeedbackFragment" to ::FeedbackFragment, "LiveRoomManagerFragment" to ::LiveRoomManagerFragment,
            "FansChatListFragment" to ::FansChatListFragment, "MyLevelFragment" to ::MyLevelFragment,
            "RankingListControlFragment" to ::RankingListControlFragment, "OfficeMessageFragment" to { OfficeMessageFragment.newInstance(1) }
        )
    }
}
