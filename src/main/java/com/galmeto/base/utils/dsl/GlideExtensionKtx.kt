/*
 * Extends Glide's RequestBuilder with chainable helpers for rounded corners, per-corner radii,
 * circle crop, rotation and placeholder drawables, and each helper returns the updated builder.
 * The apply... helpers either call optionalTransform with GlideRoundedCornersTransformNew or merge
 * a fresh RequestOptions through apply, while the transform... helpers call transform directly.
 * Glide keeps transformations per resource class, so chaining two of these helpers keeps only the
 * later one.
 */
package com.galmeto.base.utils.dsl

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.quararen.ut.ViewUtil
import com.galmeto.base.R

/** 基础的圆角
 */
const val mDefaultCornerIntDradius = 30
/**
 * Default for every Float radius below, so calling applyCorner() or a granular helper without
 * arguments requests a radius of zero.
 */
const val mDefaultCornerFloatDradius = 0f



/** 应用圆角
 * @param radius 圆角的半径
 */
fun <TranscodeType> RequestBuilder<TranscodeType>.applyCorner(
    radius: Float = mDefaultCornerFloatDradius
) =
    optionalTransform(
        GlideRoundedCornersTransformNew(
            ViewUtil.dip2px(radius),
            GlideRoundedCornersTransformNew.CornerType.ALL
        )
    )


/**
 * RoundedCorners takes its radius in pixels, and the value is passed without the dip2px step; with
 * no argument the radius is 30.
 */
fun <TranscodeType> RequestBuilder<TranscodeType>.applyCornerByGlide(
    radius: Int = mDefaultCornerIntDradius
) =
    apply(
        RequestOptions().transform(
            RoundedCorners(
                radius
            )
        )
    )


/**
 * Gives the same RoundedCorners result, but sets it directly with transform rather than merging it
 * from a new RequestOptions.
 */
fun <TranscodeType> RequestBuilder<TranscodeType>.transformCorner(
    radius: Int = mDefaultCornerIntDradius
) =
    transform(
        RoundedCorners(
            radius
        )
    )


/** 应用圆角  四个角独立设置
 * @param topLeftRadius 顶部左侧半径
 * @param topRightRadius 顶部右侧半径
 * @param bottomRightLeft 底部左侧半径
 * @param bottomRightRadius 底部右侧半径
 */
@SuppressLint("CheckResult")
fun <TranscodeType> RequestBuilder<TranscodeType>.applyGranularCorner(
    topLeftRadius: Float = mDefaultCornerFloatDradius,
    topRightRadius: Float = mDefaultCornerFloatDradius,
    bottomRightLeft: Float = mDefaultCornerFloatDradius,
    bottomRightRadius: Float = mDefaultCornerFloatDradius
): RequestBuilder<TranscodeType> {

    // Each radius passes through ViewUtil.dip2px first, and CUSTOM_ALL selects per-corner radii;
    // optionalTransform lets Glide skip resource types the transformation cannot handle, rather
    // than failing the load.
    return optionalTransform(
        GlideRoundedCornersTransformNew(
            ViewUtil.dip2px(topLeftRadius),
            ViewUtil.dip2px(topRightRadius),
            ViewUtil.dip2px(bottomRightLeft),
            ViewUtil.dip2px(bottomRightRadius),
            GlideRoundedCornersTransformNew.CornerType.CUSTOM_ALL
        )
    )
}

/** 应用圆角  四个角独立设置
 * @param topLeftRadius 顶部左侧半径
 * @param topRightRadius 顶部右侧半径
 * @param bottomRightRadius 底部右侧半径
 * @param bottomRightLeft 底部左侧半径
 */


@SuppressLint("CheckResult")
fun <TranscodeType> RequestBuilder<TranscodeType>.applyGranularCornerByGlide(
    topLeftRadius: Float = mDefaultCornerFloatDradius,
    topRightRadius: Float = mDefaultCornerFloatDradius,
    bottomRightRadius: Float = mDefaultCornerFloatDradius,
    bottomRightLeft: Float = mDefaultCornerFloatDradius
): RequestBuilder<TranscodeType> {

    // GranularRoundedCorners takes topLeft, topRight, bottomRight, bottomLeft in that order, which
    // this parameter list follows but applyGranularCorner's does not; the values are used as
    // given, without dip2px.
    return apply(
        RequestOptions().transform(
            GranularRoundedCorners(topLeftRadius, topRightRadius, bottomRightRadius, bottomRightLeft)
        )
    )

}

/**
 * 只变换不应用
 * @param topLeftRadius 顶部左侧半径
 * @param topRightRadius 顶部右侧半径
 * @param bottomRightRadius 底部右侧半径
 * @param bottomRightLeft 底部左侧半径
 */

@SuppressLint("CheckResult")
fun <TranscodeType> RequestBuilder<TranscodeType>.tranformGranularCorner(
    topLeftRadius: Float = mDefaultCornerFloatDradius,
    topRightRadius: Float = mDefaultCornerFloatDradius,
    bottomRightRadius: Float = mDefaultCornerFloatDradius,
    bottomRightLeft : Float = mDefaultCornerFloatDradius
): RequestBuilder<TranscodeType> {
    // Radii are again used as given, without dip2px, in the same order as
    // applyGranularCornerByGlide.
    return transform(GranularRoundedCorners(topLeftRadius, topRightRadius, bottomRightRadius, bottomRightLeft))
}


/** 应用圆角 完全圆角
 */
@SuppressLint("CheckResult")
fun <TranscodeType> RequestBuilder<TranscodeType>.applyCircle(): RequestBuilder<TranscodeType> =
    this.apply(RequestOptions().transform(CircleCrop()))


/**
 * 只变换不应用
 */
@SuppressLint("CheckResult")
fun <TranscodeType> RequestBuilder<TranscodeType>.transformCircle(): RequestBuilder<TranscodeType> {
    // CircleCrop center-crops the image and masks it to a circle.
    return transform(CircleCrop())
}

/** 应用占位符/错误号/回退图
 * @param    defalutResourceId 占位符
 * @param errorResourceId 加载错误
 * @param fallbackResourceId  回退图
 */
fun <TranscodeType> RequestBuilder<TranscodeType>.applyPlaceholderAndError(
    @DrawableRes defalutResourceId: Int = R.drawable.default_circle_small,
    @DrawableRes errorResourceId: Int = R.drawable.default_circle_small,
    @DrawableRes fallbackResourceId: Int = R.drawable.default_circle_small
): RequestBuilder<TranscodeType> {

    // Glide shows the placeholder while loading, the error drawable when the load fails, and the
    // fallback when the model is null.
    return apply((RequestOptions()).placeholder(defalutResourceId)
        .error(errorResourceId).fallback(fallbackResourceId))

}


/**
 * Argument-free form that sets all three drawables to default_circle_small directly on the
 * builder.
 */
fun <TranscodeType> RequestBuilder<TranscodeType>.placeholderAndError(): RequestBuilder<TranscodeType> {
    return placeholder(R.drawable.default_circle_small)
        .error(R.drawable.default_circle_small).fallback(R.drawable.default_circle_small)
}





/** 应用旋转
 * @param degreeToRotate 旋转的角度
 */
fun <TranscodeType> RequestBuilder<TranscodeType>.applyRotate(degreeToRotate: Int): RequestBuilder<TranscodeType> {
    // Rotate turns the bitmap by the given degrees, for example 90 for a quarter turn.
    return apply(
        RequestOptions().transform(Rotate(degreeToRotate))
    )
}
