/*
 * Resizes views, dp values and bitmaps from a design canvas to the current screen, with ViewUtil
 * supplying screen size and dp/px conversion. The canvas is 360 by 800 unless other sizes are
 * passed. The view methods read the screen size from the view's context, compute a fraction and
 * write new pixel sizes into layoutParams. They then assign layoutParams back so the view takes
 * the change. scaleBitmap returns a resized copy and leaves the input bitmap unchanged.
 */
package com.calrovel.live.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import com.quararen.ut.ViewUtil

import kotlin.math.roundToInt

object AdaptTools {
    /**
     * 计算适配用户设备的宽度，用设备屏幕的px表示
     */

    @SuppressLint("CheckResult")
    fun adaptView(
        v: Array<View>,
        designWidth: Int = 360,
        designHeight: Int = 800
    ) {
        // Each view's current layoutParams width and height are taken as its size on the design
        // canvas, so each view needs a fixed size set before this runs.
        for (vs in v) {
            val layoutParams = vs.layoutParams
            val screenWidth = ViewUtil.getScreenWidth(vs.context)
            val screenHeight = ViewUtil.getScreenHeight(vs.context)

            // Example: a width that px2dp turns into 90 dp gives 90 / 360 = 0.25, so on a 1080 px
            // wide screen the view becomes 270 px.
            val percentWidth = ViewUtil.px2dp(layoutParams.width.toFloat()).toFloat() / designWidth
            val percentHeight = ViewUtil.px2dp(layoutParams.height.toFloat()).toFloat() / designHeight

            val pxWidth = (screenWidth * percentWidth).roundToInt()
            val pxHeight = (screenHeight * percentHeight).roundToInt()
            layoutParams.width = pxWidth
            layoutParams.height = pxHeight
            vs.layoutParams = layoutParams
        }
    }

    /**
     * 以设计图的360px*800px预设
     * @param dp 在设计图中dp
     * @param context
     * @param isHorizontalDp 是否是dp的x轴，默认是控件x轴的dp提供依据
     * @param designWidth 设计图的宽度
     * @param designHeight 设计图的高度
     */
    fun getAdaptDp(
        dp: Int,
        context: Context,
        isHorizontalDp: Boolean = true,
        designWidth: Int = 360,
        designHeight: Int = 800
    ): Int {
        val screenWidth = ViewUtil.getScreenWidth(context)
        val screenHeight = ViewUtil.getScreenHeight(context)
        // Example: 90 dp / 360 = 0.25. On a 1080 px wide screen that is 270 px, which px2dp then
        // converts back to dp.
        val percent = dp.toFloat() / if (isHorizontalDp) designWidth else designHeight
        return if (isHorizontalDp)
            ViewUtil.px2dp(screenWidth * percent)
        else
            ViewUtil.px2dp(screenHeight * percent)
    }

    /**
     * 缩放图片到一定尺寸
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @param bitmap 缩放前的图片
     */
    fun scaleBitmap(targetWidth: Float, targetHeight: Float, bitmap: Bitmap): Bitmap? {
        val matrix = Matrix()
        // The target sizes are in dp and are turned into px before being divided by the bitmap's
        // pixel size. Example: for a 200 px wide bitmap and a target that dip2px gives as 300 px,
        // the x scale is 1.5.
        matrix.setScale(
            ViewUtil.dip2px(targetWidth).toFloat() / bitmap.width.toFloat(),
            ViewUtil.dip2px(targetHeight).toFloat() / bitmap.height
        )
        // Passing the matrix with filter = true makes createBitmap return a new, filtered bitmap
        // at the scaled size.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * 该View长宽按 wPercentInParent% / (wPercentInParent * proportionYdivX)%的比例适配用户设备
     */
    @SuppressLint("CheckResult")
    fun vToAdaptView(wPercentInParent: Float, proportionYdivX: Float, v: View) {
        val screenWidth = ViewUtil.getScreenWidth(v.context)
        val layoutParams = v.layoutParams
        // Only screen width is read, and height follows from width. Example: a 1080 px screen with
        // fractions 0.5 and 1.5 gives 540 by 810 px.
        val pxWidth = (screenWidth * wPercentInParent).roundToInt()
        val pxHeight = (pxWidth * proportionYdivX).roundToInt()
        layoutParams.width = pxWidth
        layoutParams.height = pxHeight
        v.layoutParams = layoutParams

    }

    /**
     * 该View长宽按 wPercentInParent% / hPercentInParent%的比例适配用户设备
     */
    @SuppressLint("CheckResult")
    private fun vToAdaptViewByPercents(wPercentInParent: Float, hPercentInParent: Float, v: View) {
        // Unlike vToAdaptView, height here is a fraction of screen height, so the aspect ratio
        // follows the screen's shape.
        val screenWidth = ViewUtil.getScreenWidth(v.context)
        val screenHeight = ViewUtil.getScreenHeight(v.context)
        val layoutParams = v.layoutParams
        val pxWidth = (screenWidth * wPercentInParent).roundToInt()
        val pxHeight = (screenHeight * hPercentInParent).roundToInt()
        layoutParams.width = pxWidth
        layoutParams.height = pxHeight
        v.layoutParams = layoutParams

    }
}
