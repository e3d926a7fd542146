/*
 * Clears and measures the app's cache, which spans three FileUtil paths: imageDir, imageThumbDir
 * and fileDir. getCacheSizeFormat builds a KB or MB label from getCacheSize.
 */
package com.calrovel.live.utils

import com.quararen.ut.FileUtil
import com.quararen.ut.constans.FileConstants
import com.galmeto.base.ext.floatFormat

import java.io.File

/**
 * @Desc:缓存相关工具类
 *
 */
class CacheUtils {


    fun clearCache() {
        //清空图片缓存
        FileUtil.deleteContents(File(FileConstants.imageDir))
        FileUtil.deleteContents(File(FileConstants.imageThumbDir))
        //清空文件缓存
        FileUtil.deleteContents(File(FileConstants.fileDir))
    }

    /**
     * Total of what FileUtil.sizeOf reports for the three cache paths.
     */
    fun getCacheSize(): Long {
        return FileUtil.sizeOf(FileConstants.imageDir) + FileUtil.sizeOf(
            FileConstants.imageThumbDir
        ) + FileUtil.sizeOf(
            FileConstants.fileDir
        )
    }

    fun getCacheSizeFormat(): String {
        // Integer division drops any part of a KB. Above 1024 KB the size is shown in MB through
        // floatFormat(2), so 3072 KB is 3.0 MB. Exactly 1024 KB stays "1024KB".
        val cacheSize = getCacheSize() / 1024
        return if (cacheSize > 1024) {
            "${(cacheSize / 1024f).floatFormat(2)}MB"
        } else {
            "${cacheSize}KB"
        }
    }

}
