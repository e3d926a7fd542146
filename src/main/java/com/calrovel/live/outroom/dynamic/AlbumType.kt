/*
 * Pairs each album media kind with an integer code and label.
 */
package com.calrovel.live.outroom.dynamic

enum class AlbumType(val intValue: Int, val strValue: String) {
    /**
     * 图片
     */
    TypeImg(1, "photo"),

    /**
     * 视频
     */
    TypeVideo(2, "video")
}
