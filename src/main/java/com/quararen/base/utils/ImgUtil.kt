/*
 * Loads a URL into an image view through Glide, which ties the request to the given context.
 */
package com.quararen.base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImgUtil {
    /** Loads the image at url into view. */
    @JvmStatic
    fun load(context: Context, url: String, view: ImageView) {
        Glide.with(context).load(url).into(view)
    }
}
