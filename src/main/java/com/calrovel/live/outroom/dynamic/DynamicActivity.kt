/*
 * Shows one dynamic post passed in through the intent extra "dynamicData" and lets the user toggle
 * a like on it. setViewData reads the DynamicBean, fills the avatar, cover, name, like count and
 * text, and wires the back and like buttons. A like tap calls the view model's clickLike with a
 * flag chosen from is_point. The clickLike and clickUnLike LiveData observers apply a successful
 * result to the shared bean and the views. The like button stays unclickable from a tap until the
 * next response arrives.
 */
package com.calrovel.live.outroom.dynamic

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.common.CommonParseModel
import kotlinx.android.synthetic.main.activity_dynamic.*

@NBSInstrumented
class DynamicActivity : SimpleBaseActivity() {
    // Created on first use and obtained from the activity-scoped ViewModelProviders.
    private val tabVM by lazy {
        ViewModelProviders.of(this).get(TabViewModel::class.java)
    }

    override fun isToolBarEnable() = false
    override fun requestLayoutId() = R.layout.activity_dynamic

    // Assigned in setViewData; the observers and the like handler read and update it, so they rely
    // on that having run first.
    private lateinit var dynamicBean: DynamicBean

    override fun observeLiveData() {
        super.observeLiveData()
        tabVM.clickLike.observe(this, Observer<CommonParseModel<Any>> {
            if (it.code == 200) {
                // point is an integer kept as a string, so "12" becomes "13"; a non-numeric value
                // makes toInt throw.
                dynamicBean.point = (dynamicBean.point.toInt() + 1).toString()
                dynamicBean.is_point = 1
                tv_dynamic_like.text = dynamicBean.point
                tv_like.setImageResource(R.drawable.dynamic_icon_like)
            }
            // Re-enabled for any response code, so a failed request still lets the user tap again.
            tv_like.isClickable = true
        })
        tabVM.clickUnLike.observe(this, Observer<CommonParseModel<Any>> {
            if (it.code == 200) {
                dynamicBean.point = (dynamicBean.point.toInt() - 1).toString()
                dynamicBean.is_point = 2
                tv_dynamic_like.text = dynamicBean.point
                tv_like.setImageResource(R.drawable.dynamic_icon_unlike)
            }
            tv_like.isClickable = true
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        dynamicBean = intent.getParcelableExtra<DynamicBean>("dynamicData")
        dynamicBean?.let {
            GlideHelper.loadCircleHead(iv_head, dynamicBean?.avatar)
            GlideHelper.loadDefultImage(iv_dynamic_cover, dynamicBean?.img)
            tv_name.text = dynamicBean.nickname
            tv_dynamic_like.text = dynamicBean.point
            tv_content.text = dynamicBean.sign
            // Only is_point 1 counts as liked; any other value shows the unlike icon.
            if (dynamicBean.is_point == 1) {
                tv_like.setImageResource(R.drawable.dynamic_icon_like)
            } else {
                tv_like.setImageResource(R.drawable.dynamic_icon_unlike)
            }
        }
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        tv_like.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Disabled until the like or unlike response re-enables it, so repeated taps
                // cannot send overlapping requests.
                tv_like.isClickable = false
                if (dynamicBean != null) {
                    // 已点赞时取消点赞，否则点赞
                    if (dynamicBean.is_point == 1) {
                        tabVM.clickLike(dynamicBean.id, 2)
                    } else {
                        tabVM.clickLike(dynamicBean.id, 1)
                    }
                }
            }
        })
    }

}
