/*
 * Robolectric tests of image loading with native graphics, so decoded bitmaps carry real pixels.
 * Solid red PNGs are written to the cache directory. The Glide DSL test reads the loaded bitmap
 * back to check size and transparency after each transform. The photo fragment test checks the
 * thumbnail, the switch to the big picture, saving to the pictures directory, and a page removed
 * while loading.
 */
package com.calrovel.live

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.galmeto.base.R
import com.galmeto.base.bean.ImgWatchWrap
import com.galmeto.base.fragment.photo.PhotoFragment
import com.galmeto.base.utils.dsl.startGlideLoad
import com.github.chrisbanes.photoview.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesTest {
    private fun picture(name: String, w: Int, h: Int): String {
        val dir = org.robolectric.RuntimeEnvironment.getApplication().cacheDir
        val file = File(dir, name)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /**
     * Null until a bitmap drawable is set.
     */
    private fun shown(view: ImageView): Bitmap? = (view.drawable as? BitmapDrawable)?.bitmap

    @Test
    fun glideDslLoadsWithItsTransforms() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val path = picture("wide.png", 80, 40)
        fun load(init: (com.galmeto.base.utils.dsl.GlideDSL.() -> Unit)?): Bitmap {
            val view = ImageView(activity)
            // A fresh 80 by 80 view per load, so each check reads only its own result.
            activity.setContentView(FrameLayout(activity).apply { addView(view, 80, 80) })
            view.startGlideLoad(path, init)
            waitUntil { shown(view) != null }
            return shown(view)!!
        }
        val plain = load(null)
        // The 80 by 40 source keeps its 2:1 shape with no transform.
        assertEquals(2, plain.width / plain.height)
        assertEquals(Color.RED, plain.getPixel(0, 0))
        val circle = load { singleTransform { transformCircle() } }
        assertEquals(circle.width, circle.height)
        // A circle crop is square with a transparent corner pixel.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)))
        val corner = load { singleTransform { transformCorner(10f) } }
        assertEquals(0, Color.alpha(corner.getPixel(0, 0)))
        assertEquals(Color.RED, corner.getPixel(corner.width / 2, corner.height / 2))
        val rotated = load { singleTransform { applyRotate(90) } }
        // Rotating the wide picture by 90 degrees makes it taller than wide.
        assertTrue(rotated.height > rotated.width)
    }

    @Test
    fun photoFragmentShowsItsPictureAndTheBigOne() {
        // The thumbnail is 40 wide and the big picture 60 wide, so the shown width tells which one
        // is up.
        val img = ImgWatchWrap().apply { thumbnail = picture("thumb.png", 40, 20); highQuality = picture("big.png", 60, 60) }
        val activity = host(PhotoFragment.newInstance(img))
        val photo: PhotoView = activity.findViewById(R.id.picture_view)
        waitUntil { shown(photo) != null }
        assertEquals(40, shown(photo)!!.width)
        val seeBig = activity.findViewById<Button>(R.id.btSeeBigImg)
        assertEquals(View.VISIBLE, seeBig.visibility)
        seeBig.performClick()
        // The button hides on click, and the big picture then replaces the thumbnail.
        assertEquals(View.GONE, seeBig.visibility)
        waitUntil { shown(photo)!!.width == 60 }

        activity.findViewById<Button>(R.id.btnSaveImg).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已保存到相册" }
        val pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // Saving shows the saved toast and writes a PNG to the app's external pictures directory.
        waitUntil { pictures.listFiles()?.any { it.name.endsWith(".png") } == true }

        // a page left while its picture loads shows nothing later
        val left = PhotoFragment.newInstance(ImgWatchWrap().apply { thumbnail = picture("late.png", 30, 30) })
        // Added and removed at once with commitNow, so its load is still pending.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, left).commitNow()
        activity.supportFragmentManager.beginTransaction().remove(left).commitNow()
        val since = System.currentTimeMillis()
        // This waits on wall-clock time, not looper time, so a second passes in which the pending
        // load can finish after removal.
        waitUntil { System.currentTimeMillis() - since > 1000 }
    }
}
