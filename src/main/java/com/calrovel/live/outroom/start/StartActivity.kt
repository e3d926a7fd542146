/*
 * Signs the user in either by phone and SMS code through LoginReposity, or as a tourist through
 * StartViewModel when the touristlogin switch allows it. Both paths end in signedIn, which stores
 * the LoginModel in UserInfoManager before opening TabMenuActivity and finishing this screen.
 * Failures come back as toasts, either from the Rx error callbacks or from the view model's
 * showToastLiveData.
 */
package com.calrovel.live.outroom.start

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.calrovel.live.R
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.service.LoginReposity
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.helper.UserInfoManager

/**
 * The login screen: a phone number and its SMS code sign in through the server, or a tourist account where the
 * "touristlogin" switch is on. The signed-in account is kept and the main screen opens.
 */
class StartActivity : BaseActivity<StartViewModel>() {
    override fun requestLayoutId() = R.layout.activity_start

    override fun isToolBarEnable() = false

    override fun setViewData(savedInstanceState: Bundle?) {
        val phone = findViewById<EditText>(R.id.etPhone)
        val code = findViewById<EditText>(R.id.etCode)
        val repo = viewModel.getRepo(LoginReposity::class.java)
        findViewById<View>(R.id.tvSendCode).setOnClickListener {
            // A blank phone field is answered with a toast of its hint instead of a request. The
            // number is trimmed and sent with the fixed arguments "1" and "86".
            if (phone.text.isBlank()) return@setOnClickListener ToastUtils.showToast(this, phone.hint.toString())
            repo.sendSmsOverseas(phone.text.trim().toString(), "1", "86")
                .subscribe({ ToastUtils.showToast(this, "验证码已发送") }, { ToastUtils.showToast(this, it.message) })
        }
        findViewById<View>(R.id.btnLogin).setOnClickListener {
            // firstOrNull checks phone before code, so when both are blank only the phone hint is
            // shown.
            val empty = listOf(phone, code).firstOrNull { it.text.isBlank() }
            if (empty != null) return@setOnClickListener ToastUtils.showToast(this, empty.hint.toString())
            repo.sendCodeLogin(phone.text.trim().toString(), code.text.trim().toString(), "", BaseApplication.getAppId())
                .subscribe({ signedIn(it) }, { ToastUtils.showToast(this, it.message) })
        }
        findViewById<View>(R.id.tvTourist).setOnClickListener { viewModel.touristLogin() }
        // The tourist entry's visibility waits for this switch answer: observeLiveData shows it
        // only when isSwitchs is true and sets it gone otherwise.
        viewModel.switchs("touristlogin")
    }

    override fun observeLiveData() {
        viewModel.touristLoginSwitchLiveData.observe(this, Observer {
            findViewById<View>(R.id.tvTourist).visibility = if (it.data.isSwitchs) View.VISIBLE else View.GONE
        })
        viewModel.touristLoginLiveData.observe(this, Observer { signedIn(it.data) })
        viewModel.showToastLiveData.observe(this, Observer { ToastUtils.showToast(this, it) })
    }

    private fun signedIn(model: LoginModel) {
        UserInfoManager.updateLoginModel(model)
        startActivity(Intent(this, TabMenuActivity::class.java))
        finish()
    }
}
