/*
 * A Glide bitmap transformation that draws the source through a bitmap shader into a pooled bitmap
 * of the same size, filling only a rounded rectangle so nothing is drawn outside the corners. The
 * four radii and the type form a string key that is both the disk-cache key and the basis of
 * equality, so Glide treats transforms with equal values as the same one.
 */
package com.galmeto.base.utils.dsl

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Rounds a bitmap's corners: all four by one radius (ALL), or each by its own (CUSTOM_ALL), in px. */
class GlideRoundedCornersTransformNew(
    private val topLeft: Int,
    private val topRight: Int,
    private val bottomLeft: Int,
    private val bottomRight: Int,
    private val cornerType: CornerType
) : BitmapTransformation() {

    constructor(radius: Int, cornerType: CornerType) : this(radius, radius, radius, radius, cornerType)

    enum class CornerType { ALL, CUSTOM_ALL }

    private val key get() = "GlideRoundedCornersTransformNew($topLeft,$topRight,$bottomLeft,$bottomRight,$cornerType)"

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Sized to the source, not to outWidth and outHeight, so no scaling happens here.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // CLAMP on both axes stretches the edge pixels, but the path never reaches past the
        // bitmap.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Path wants an x,y pair per corner, clockwise from top-left, so each radius appears
        // twice: radius 8 gives eight 8s.
        val radii = intArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            .map { it.toFloat() }.toFloatArray()
        val path = Path()
        path.addRoundRect(RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat()), radii, Path.Direction.CW)
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray())
    }

    /**
     * Two instances are equal when all four radii and the type match, which lets Glide reuse
     * cached results.
     */
    override fun equals(other: Any?) = other is GlideRoundedCornersTransformNew && other.key == key

    override fun hashCode() = key.hashCode()
}
