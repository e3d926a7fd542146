/*
 * Shows a pop-up action menu for a video item. Callers assign whichever action lambdas they need,
 * then call show with a context type that hides the rows that do not apply. Tapping a row runs its
 * lambda, if one is set, and always dismisses the dialog. Cancel only dismisses.
 */
package com.fenterex.video

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

//视频编辑弹窗
class VideoCommonDialog(ctx: Context?) : Dialog(ctx!!, R.style.NormalDialogStyle), View.OnClickListener {

    /**
     * All callbacks are optional. A null callback makes its row just close the dialog.
     */
    var delete: (() -> Unit)? = null
    var top: (() -> Unit)? = null
    var share: (() -> Unit)? = null
    var add: (() -> Unit)? = null
    var info: (() -> Unit)? = null

    init {
        // The content view is set at construction, so the findViewById calls in show can find the
        // rows.
        setContentView(R.layout.dialog_common_video)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * search 搜索
     * playlist 详情页
     * record 观看记录列表
     */
    fun show(type: String, title: String? = null) {
        // Listeners are re-attached on every show call. Calling it again only replaces them with
        // the same handler.
        findViewById<TextView>(R.id.tv_settop).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_info).setOnClickListener(this)

        // Unrecognised types change nothing, so every row keeps its layout visibility. Rows are
        // only ever hidden, except tv_info under search, so reusing one instance keeps rows hidden
        // by an earlier call.
        when (type) {
            "search" -> {
                // Search shows the info row and drops the set-top row together with its divider.
                findViewById<TextView>(R.id.tv_info).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_settop).visibility=View.GONE
                findViewById<View>(R.id.view1).visibility=View.GONE
            }
            "playlist" -> {
                findViewById<TextView>(R.id.tv_add).visibility=View.GONE
            }
            "record" -> {
                // Record leaves only delete and cancel. Each hidden row's divider is hidden with
                // it.
                findViewById<TextView>(R.id.tv_settop).visibility=View.GONE
                findViewById<View>(R.id.view1).visibility=View.GONE
                findViewById<TextView>(R.id.tv_share).visibility=View.GONE
                findViewById<View>(R.id.view_share).visibility=View.GONE
                findViewById<TextView>(R.id.tv_info).visibility=View.GONE
                findViewById<View>(R.id.view_info).visibility=View.GONE
                findViewById<TextView>(R.id.tv_add).visibility=View.GONE

            }
        }


        // The base Dialog show, called after visibility is set so the rows appear already
        // configured.
        show()
    }

    override fun onClick(p0: View?) {
        when (p0!!.id) {
            com.dayu.live.app.R.id.tv_settop -> {
                // The callback runs before dismiss, so it runs while the dialog is still showing.
                top?.invoke()
                dismiss()
            }
            com.dayu.live.app.R.id.tv_info -> {
                info?.invoke()
                dismiss()
            }
            com.dayu.live.app.R.id.tv_share -> {
                share?.invoke()
                dismiss()
            }
            com.dayu.live.app.R.id.tv_delete -> {
                delete?.invoke()
                dismiss()
            }
            com.dayu.live.app.R.id.tv_add -> {
                add?.invoke()
                dismiss()
            }
            com.dayu.live.app.R.id.tv_cancel -> {
                dismiss()
            }
        }
    }


}
