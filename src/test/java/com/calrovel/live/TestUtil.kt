/*
 * Shared Robolectric helpers. waitUntil runs the main looper and polls a condition against a
 * wall-clock deadline. host and signIn set up an activity or a signed-in user, and shownTexts and
 * views walk a view tree. signIn relies on waitUntil, because the login answer only reaches its
 * subscriber once the main looper has run.
 */
package com.calrovel.live

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (and lets other threads work) until cond holds; fails after timeoutMs. */
fun waitUntil(timeoutMs: Long = 5000, cond: () -> Boolean) {
    // The deadline uses real time, so other threads keep working during the wait. The condition is
    // checked after every idle, so one that already holds returns at once, even when timeoutMs is
    // 0.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
        Thread.sleep(10)
    }
}

/** A started AppCompatActivity (app theme) showing fragment f. */
fun host(f: androidx.fragment.app.Fragment): androidx.appcompat.app.AppCompatActivity {
    val controller = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java)
    // The theme is applied before setup so that the content is created with the app theme.
    controller.get().setTheme(R.style.AppTheme)
    val activity = controller.setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
    return activity
}

/** The texts of the shown TextViews under view. */
fun shownTexts(view: android.view.View): List<String> = when {
    // A hidden group adds nothing, even when its children are marked visible, because isShown is
    // false for the whole subtree.
    !view.isShown -> emptyList()
    view is android.widget.TextView -> listOf(view.text.toString())
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** view and every view under it. */
fun views(v: android.view.View): List<android.view.View> =
    listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

/** Signs the phone's user in through the server (code login) and keeps it as the app's user. */
fun signIn(phone: String = "13800000001"): com.galmeto.base.bean.user.LoginModel {
    var login: com.galmeto.base.bean.user.LoginModel? = null
    com.calrovel.live.service.LoginReposity().sendCodeLogin(phone, "1234", "cid", "75").subscribe { login = it }
    // login stays null until the looper delivers the answer. A login that never arrives fails
    // after the default 5000 ms.
    waitUntil { login != null }
    com.galmeto.base.helper.UserInfoManager.updateLoginModel(login)
    return login!!
}
