/*
 * Shows a pulsing image only when a server check reports a transition with a non-empty anchor list
 * and the cached smallControlTransitionAnchor flag is on. Tapping the image opens a
 * TranceChargeDialog, and its buy action is passed on to TranceCallback.hasRecharge. setTranceData
 * supplies the uid and fragment manager, and the check runs on ON_RESUME once a uid is set. The
 * latest server data sits in the companion's avatarLiveList, which all instances share, and
 * setTranceData applies it at once.
 */
package com.calrovel.live.room.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.quararen.renovace2.Renovace
import com.quararen.renovace2.ResultCallback
import com.quararen.renovace2.request.PostRequestBuilder
import com.calrovel.live.R
import com.galmeto.base.bean.AvatarLiveList
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.bean.common.CommonParseModel
import kotlinx.android.synthetic.main.trance_addiction_view.view.*

class TranceAddictionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private var uid = ""
    private var auid = 0
    private var bury = 0
    lateinit var tranceChargeDialog: TranceChargeDialog

    // Records that ON_RESUME has fired, so a later setTranceData can run the check that was
    // skipped while uid was empty.
    private var hasResume = false
    var supportFM: FragmentManager? = null
    internal var callback: TranceCallback? = null

    interface TranceCallback {
        fun hasRecharge()
    }

    fun setTranceCallback(callback: TranceCallback?) {
        this.callback = callback
    }

    var animatorSetsuofang = AnimatorSet()

    companion object {

        // Shared by every instance; holds the data from the last successful check, or null before
        // one.
        var avatarLiveList: AvatarLiveList? = null

        // Posts uid with app=75. It stores the list in ConstantCacha.liveModels and calls
        // call(true) only when is_transition is "1", the list is non-empty and the flag is on.
        // Every other success clears isTransition and calls call(false). call runs only from
        // onSuccess.
        private fun checkTranceFore(uid: String, call: (flag: Boolean) -> Unit) {
            (Renovace.getInstance().post("/app/controlTransitionAnchorList") as PostRequestBuilder).addParam("uid", uid)
                    .addParam("app", 75.toString())
                    .execute(object : ResultCallback<CommonParseModel<AvatarLiveList>>() {
                        override fun onSuccess(result: CommonParseModel<AvatarLiveList>?) {
                            avatarLiveList = result?.data
                            if (result?.data?.is_transition == "1") {
                                if (result.data!!.list.size > 0
                                        && ConstantCacha.smallControlTransitionAnchor) {
                                    ConstantCacha.liveModels = result.data?.list!!
                                    ConstantCacha.isTransition = true
                                    call(true)
                                } else {
                                    ConstantCacha.isTransition = false
                                    call(false)
                                }
                            } else {
                                ConstantCacha.isTransition = false
                                call(false)
                            }
                        }
                    })
        }
    }

    private fun amiRecharge() {
        // Both axes scale 0.8 to 1.0 and back, repeating forever; the set's 2000 ms duration
        // applies to each animator.
        val scaleXBig = ObjectAnimator.ofFloat(ivTranceImg, "scaleX", 0.8f, 1.0f, 0.8f)
        val scaleYBig = ObjectAnimator.ofFloat(ivTranceImg, "scaleY", 0.8f, 1.0f, 0.8f)
        scaleXBig.repeatCount = -1
        scaleYBig.repeatCount = -1
        animatorSetsuofang.duration = 2000
        animatorSetsuofang.play(scaleXBig).with(scaleYBig)
        animatorSetsuofang.start()
    }

    init {
        initViewView(attrs)
    }

    // The pulse repeats forever, so it stops when the view leaves the window.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSetsuofang.cancel()
    }

    private fun initViewView(attrs: AttributeSet?) {
        // The layout is inflated without attaching and then added, so it becomes this frame's
        // child.
        val rootView = LayoutInflater.from(context).inflate(R.layout.trance_addiction_view, this, false)
        addView(rootView)
        tranceChargeDialog = TranceChargeDialog()
        // ivTranceImg resolves through the synthetic view import, so this must follow addView.
        ivTranceImg.setOnClickListener {
            if (!tranceChargeDialog.isAdded) {
                // Throws if setTranceData has not supplied a fragment manager before the first
                // tap.
                tranceChargeDialog.show(supportFM!!)
                tranceChargeDialog.setOnClickBuyListener(object : TranceChargeDialog.OnClickBuyListener{
                    override fun onTranceBuy() {
                        if (callback != null) {
                            callback?.hasRecharge()
                        }
                    }
                })
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        hasResume = true
        // Without a uid the check is skipped; hasResume is already true, so setTranceData can
        // trigger it later.
        if (TextUtils.isEmpty(uid)) return
        checkTranceFore(uid) {

            if (it) {
                amiRecharge()
                ivTranceImg.visibility = View.VISIBLE
            } else {
                // Pausing a set that has not started has no effect.
                animatorSetsuofang.pause()
                ivTranceImg.visibility = View.GONE
            }
        }
    }

    fun setTranceData(uid: String, supportFM: FragmentManager) {
        this.uid = uid
        this.supportFM = supportFM

        tranceChargeDialog.setDialogAuid(this.auid)
        tranceChargeDialog.setDialogBury(this.bury)

        // The lifecycle resumed before the uid arrived, so the check runs now.
        if (hasResume) {
            onResume()
        }
        // Applies the shared cached result right away; when the check started above returns, its
        // callback sets the visibility again.
        if (avatarLiveList?.is_transition == "1" && avatarLiveList!!.list.size > 0 && ConstantCacha.smallControlTransitionAnchor) {
            amiRecharge()
            ivTranceImg.visibility = View.VISIBLE
        } else {
            animatorSetsuofang.pause()
            ivTranceImg.visibility = View.GONE
        }
    }
}
