// Stands in for the KdMatisse media picker (not served): a plain stand-in that picks, in name order, the files
// of the asked types in the app's Pictures folder (getExternalFilesDir(DIRECTORY_PICTURES)), at most the maximum;
// it answers on the main thread later, onCancel when there is none.
package com.quararen.matisse

import android.app.Activity
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.hapi.mediapicker.PickCallback

enum class MimeType(vararg val extensions: String) { JPEG("jpg", "jpeg"), PNG("png"), GIF("gif"), BMP("bmp"), MP4("mp4") }

class KdMatisse(private val activity: Activity) {
    fun choose(types: Set<MimeType>, mediaTypeExclusive: Boolean) = Picker(activity, types)

    class Picker(private val activity: Activity, private val types: Set<MimeType>) {
        private var max = 1

        fun theme(theme: Int) = this
        fun countable(countable: Boolean) = this
        fun thumbnailScale(thumbnailScale: Float) = this
        fun maxSelectable(maxSelectable: Int) = apply { max = maxSelectable }

        fun forResult(callback: PickCallback) {
            val files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.listFiles().orEmpty()
                .filter { f -> types.any { f.extension.lowercase() in it.extensions } }.sortedBy { it.name }.take(max)
            Handler(Looper.getMainLooper()).post {
                if (files.isEmpty()) callback.onCancel() else callback.onSuccess(files.map { it.absolutePath })
            }
        }
    }
}
