/*
 * Supplies drawable ids used as image placeholders; both getters return the launcher icon.
 */
package com.galmeto.base.utils

import com.galmeto.base.R

object PictureGetTools {
    /**
     * 用户默认头像
     */
    fun getBaseAvterPlaceholder(): Int {
        return R.drawable.ic_launcher
    }

    fun getPlaceHolderAndError(): Int {
        return R.drawable.ic_launcher
    }
}
