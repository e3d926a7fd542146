package com.quararen.prouter

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the app's routes. */
object PRouter {
    @JvmStatic
    fun a(context: Context, postcard: Postcard) {
        postcard.navigation(context)
    }

    @JvmStatic
    fun a(context: Context, path: String) = a(context, ARouter.getInstance().build(path))
}
