/*
 * Records the Glide options requested through SingleTransform instead of running them. Each call
 * stores its arguments in the shared GlideBean and sets a matching _is... flag, so a consumer
 * holding rm and the ImageView from setContext can tell which options were asked for and with what
 * values. Repeated calls overwrite earlier values, and the corner, granular-corner and circle
 * flags can all be true at once.
 */
package com.galmeto.base.utils.dsl

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener
import com.galmeto.base.R

/** 实现类
 *
 */
class SingleTransformImpl : SingleTransform {

    /**
     * Reading rm before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var rm:RequestBuilder<Drawable>
    /**
     * Stays null until addListener is called; only one listener is kept, and a later call replaces
     * it.
     */
    var listener: RequestListener<Drawable>? = null

    /** 变换参数
     */

    var bean = GlideBean()

    /** 是否成圆角
     *
     */
    var _isTransformCorner = false


    /** 是否成圆形
     *
     */
    var _isTransformCircle = false


    /** 是否四个角独立设置圆角
     *
     */
    var _isTransformGranularCorner = false

    /** 是否应用旋转
     */

    var _isApplyRotate = false


    /** 是否应用占位符/错误号/回退图
     */
    var _isApplyPlaceholderAndError = false

    override fun addListener(listener: RequestListener<Drawable>) {
        this.listener = listener
    }

    override fun transformCorner(transformCornerRadius: Float) {
        this.bean.transformCornerRadius = transformCornerRadius
        this._isTransformCorner = true
    }

    override fun transformCircle() {
        this._isTransformCircle = true
    }

    /**
     * The default radii come from the interface declaration, so omitted corners are recorded as
     * 0f.
     */
    override fun transformGranularCorner(
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomRightLeft: Float,
        bottomRightRadius: Float
    ) {
        this.bean.topLeftRadius = topLeftRadius
        this.bean.topRightRadius = topRightRadius
        this.bean.bottomRightLeft = bottomRightLeft
        this.bean.bottomRightRadius = bottomRightRadius
        this._isTransformGranularCorner = true
    }

    override fun applyRotate(degreeToRotate: Int) {
        this._isApplyRotate = true
        this.bean.degreeToRotate = degreeToRotate
    }

    override fun applyPlaceholderAndError(
        defalutResourceId: Int,
        errorResourceId: Int,
        fallbackResourceId: Int
    ) {
        this.bean.defalutResourceId = defalutResourceId
        this.bean.errorResourceId = errorResourceId
        this.bean.fallbackResourceId = fallbackResourceId
        this._isApplyPlaceholderAndError = true
    }



    /**
     * Despite its name, this only stores the ImageView, replacing any earlier one.
     */
    fun setContext(view: ImageView) {
        mView = view
    }

    private var mView: ImageView? = null

    /**
     * Parameter holder whose defaults match the interface defaults: zero radii, no rotation, and
     * default_circle_small for all three drawables.
     */
    data class GlideBean(
        var transformCornerRadius: Float = 0f,

        var topLeftRadius: Float = 0f,
        var topRightRadius: Float = 0f,
        var bottomRightLeft: Float = 0f,
        var bottomRightRadius: Float = 0f,

        @DrawableRes var defalutResourceId: Int = R.drawable.default_circle_small,
        @DrawableRes var errorResourceId: Int = R.drawable.default_circle_small,
        @DrawableRes var fallbackResourceId: Int = R.drawable.default_circle_small,
        var degreeToRotate: Int = 0,
        
    )


}
