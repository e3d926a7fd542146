/*
 * Applies the options of a SingleTransform block to a Glide request and starts the load.
 * setContext must run first, since singleTransform reads both lateinit fields; startGlideLoad does
 * this before running the user block.
 */
package com.galmeto.base.utils.dsl

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

class GlideDSLImpl() : GlideDSL {

    lateinit var mView: ImageView
    lateinit var mRm: RequestBuilder<Drawable>

    fun setContext(view: ImageView, rm: RequestBuilder<Drawable>) {
        mRm = rm
        mView = view
    }

    /**
     * Each option is applied only when its flag was set in the block, in the fixed order
     * placeholder, circle, corner, granular corners, rotation, then listener; every call ends with
     * into, so calling it twice starts two loads.
     */
    override fun singleTransform(singleTransform: (SingleTransform.() -> Unit)?) {
        val singleTransformImpl = SingleTransformImpl()
        singleTransformImpl.setContext(mView)
        singleTransform?.let {
            singleTransformImpl.it()
        }

        //占位图
        if (singleTransformImpl._isApplyPlaceholderAndError) {
            mRm.applyPlaceholderAndError(
                singleTransformImpl.bean.defalutResourceId,
                singleTransformImpl.bean.errorResourceId,
                singleTransformImpl.bean.fallbackResourceId
            )

        }

        //圆形
        if (singleTransformImpl._isTransformCircle) {
            mRm.applyCircle()
        }

        //圆角
        if (singleTransformImpl._isTransformCorner) {
            mRm.applyCorner(singleTransformImpl.bean.transformCornerRadius)
        }

        //定制圆角
        if (singleTransformImpl._isTransformGranularCorner) {
            mRm.applyGranularCorner(
                singleTransformImpl.bean.topLeftRadius,
                singleTransformImpl.bean.topRightRadius,
                singleTransformImpl.bean.bottomRightLeft,
                singleTransformImpl.bean.bottomRightRadius
            )
        }

        //旋转
        if (singleTransformImpl._isApplyRotate) {
            mRm.applyRotate(singleTransformImpl.bean.degreeToRotate)
        }


        singleTransformImpl.listener?.apply {
            mRm.addListener(this)
        }
        mRm.into(mView)
    }

    /**
     * Has no body, so a block that calls only this never loads the image.
     */
    override fun mutiTransform() {
    }

}
