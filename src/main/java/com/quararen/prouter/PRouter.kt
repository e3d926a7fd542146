/*
 * Starts ARouter routes from a given context.
 */
package com.quararen.prouter

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the app's routes. */
object PRouter {
    @JvmStatic
    fun navigate(context: Context, postcard: Postcard) {
        postcard.navigation(context)
    }

    @JvmStatic
    fun navigate(context: Context, path: String) = navigate(context, ARouter.getInstance().build(path))
}
