package com.quararen.prouter

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard

/** Opens the app's routes. */
object PRouter {
    @JvmStatic
    fun a(context: Context, postcard: Postcard) {
        postcard.navigation(context)
    }
}
