/*
 * Defines a DSL and an ImageView extension for configuring and starting a Glide load from a URL.
 */
package com.galmeto.base.utils.dsl

import android.widget.ImageView
import com.bumptech.glide.Glide

interface GlideDSL {
    /**
     * 单一转换
     */
    fun singleTransform(singleTransform: (SingleTransform.() -> Unit)? = null)


    /**
     * 多重转换
     */
    fun mutiTransform()

}

fun ImageView.startGlideLoad(url: String, init: (GlideDSL.() -> Unit)? = null) {
    val load = Glide.with(this).load(url)

    // With a block, only singleTransform starts the load; without one the URL loads unchanged.
    init?.let {
        GlideDSLImpl().apply {
            setContext(this@startGlideLoad, load)
        }.apply {
            it()
        }
    } ?: load.into(this)
}
