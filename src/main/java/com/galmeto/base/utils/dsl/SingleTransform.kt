package com.galmeto.base.utils.dsl

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.request.RequestListener
import com.galmeto.base.R

/**
 * Records settings for one image load, and each setter overwrites the earlier value. Defaults
 * declared here also govern the implementation, because Kotlin overrides cannot redeclare default
 * values.
 */
interface SingleTransform {
    /** 添加一个变换后的监听
     * @param listener 监听
     */
    fun addListener(listener: RequestListener<Drawable>)

    /** 应用占位符/错误号/回退图
     * @param    defalutResourceId 占位符
     * @param errorResourceId 加载错误
     * @param fallbackResourceId  回退图
     */
    fun applyPlaceholderAndError(
        @DrawableRes defalutResourceId: Int = R.drawable.default_circle_small,
        @DrawableRes errorResourceId: Int = R.drawable.default_circle_small,
        @DrawableRes fallbackResourceId: Int = R.drawable.default_circle_small
    )


    /** 应用旋转
     * @param degreeToRotate 旋转的角度
     */
    fun applyRotate(degreeToRotate: Int)


    /** 应用圆角
     * @param transformCornerRadius 圆角的半径
     */
    fun transformCorner(transformCornerRadius: Float)

    /** 应用圆角  四个角独立设置
     * @param topLeftRadius 顶部左侧半径
     * @param topRightRadius 顶部右侧半径
     * @param bottomRightLeft 底部左侧半径
     * @param bottomRightRadius 底部右侧半径
     */
    fun transformGranularCorner(
        topLeftRadius: Float = mDefaultCornerFloatDradius,
        topRightRadius: Float = mDefaultCornerFloatDradius,
        bottomRightLeft: Float = mDefaultCornerFloatDradius,
        bottomRightRadius: Float = mDefaultCornerFloatDradius
    )


    /** 应用圆角 完全圆角
     */
    @SuppressLint("CheckResult")
    fun transformCircle()

}
