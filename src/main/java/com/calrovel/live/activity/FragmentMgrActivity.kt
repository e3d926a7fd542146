package com.calrovel.live.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.R
import com.calrovel.live.fragment.FeedbackFragment
import com.calrovel.live.fragment.OfficeMessageFragment

/**
 * Hosts the page named by the extra "FRAGMENTNAME" under a title bar. Settings lead to the feedback page, whose
 * submit button sends it; the system messages (OfficeMessageFragment) keep their own title bar; the other pages show their title.
 */
open class FragmentMgrActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_mgr)
        val name = intent.getStringExtra("FRAGMENTNAME")
        findViewById<TextView>(R.id.tvMgrTitle).text = titles[name]
        findViewById<View>(R.id.ivMgrBack).setOnClickListener { finish() }
        when (name) {
            "SettingFragment" -> show(R.id.tvMgrFeedback) {
                startActivity(Intent(this, FragmentMgrActivity::class.java).putExtra("FRAGMENTNAME", "FeedbackFragment"))
            }
            "FeedbackFragment" -> {
                if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.flMgrContent, FeedbackFragment()).commit()
                show(R.id.tvMgrSubmit) { (supportFragmentManager.findFragmentById(R.id.flMgrContent) as FeedbackFragment).postFeedBack() }
            }
            "OfficeMessageFragment" -> {
                (findViewById<View>(R.id.tvMgrTitle).parent as View).visibility = View.GONE
                if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.flMgrContent, OfficeMessageFragment.newInstance(1)).commit()
            }
        }
    }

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
    }
}
