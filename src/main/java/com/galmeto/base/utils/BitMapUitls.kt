/*
 * Saves a Bitmap as a PNG named after the current time in app-specific external storage, writing
 * it on a new thread.
 */
package com.galmeto.base.utils

import android.graphics.Bitmap
import android.os.Environment
import com.galmeto.base.ext.appContext
import java.io.File
import java.io.FileOutputStream

object BitMapUitls {
    /** Writes the picture as a PNG into the app's Pictures folder, off the main thread. */
    @JvmStatic
    fun savePhotoAsnc(bitmap: Bitmap) {
        // getExternalFilesDir returns null when that storage is unavailable, and then nothing is
        // saved.
        val dir = appContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return
        Thread {
            dir.mkdirs()
            // use closes the stream even if compress throws.
            FileOutputStream(File(dir, "IMG_${System.currentTimeMillis()}.png")).use {
                // PNG is lossless, so the quality of 100 is ignored; the bitmap must not be
                // recycled until this thread has finished.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }.start()
    }
}
