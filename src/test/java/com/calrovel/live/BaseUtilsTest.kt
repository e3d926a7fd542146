/*
 * Robolectric tests of small base utilities: fragment-argument delegates, the TimeCountUtil
 * countdown, cache size reporting and clearing, and AdaptTools screen-relative sizing. The
 * countdown checks run on the paused main looper, so idleFor decides exactly which one-second
 * ticks fire.
 */
package com.calrovel.live

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import com.calrovel.live.utils.AdaptTools
import com.calrovel.live.utils.CacheUtils
import com.galmeto.base.utils.TimeCountUtil
import com.galmeto.base.utils.delegates.CommonDelegates
import com.galmeto.base.utils.delegates.put
import com.quararen.ut.constans.FileConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseUtilsTest {
    class ArgsFragment : Fragment() {
        /**
         * title reads null while unset; count throws IllegalStateException until written.
         */
        var title: String? by CommonDelegates.fragmentArgument()
        var count: Int by CommonDelegates.fragmentArgumentNotNull()
    }

    @Test
    fun argumentDelegatesWriteAndReadTheArguments() {
        val f = ArgsFragment()
        assertNull(f.title)
        assertThrows(IllegalStateException::class.java) { f.count }
        f.title = "hello"
        f.count = 3
        // The null write leaves the stored value as it was: the next assertions still read hello
        // from the arguments Bundle under the property's name.
        f.title = null
        assertEquals("hello", f.arguments!!.getString("title"))
        assertEquals("hello", f.title)
        assertEquals(3, f.count)
        // put rejects a value type a Bundle cannot hold with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { android.os.Bundle().put("k", Any()) }
    }

    /**
     * A LifecycleOwner whose state the test moves by hand.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle() = registry
    }

    @Test
    fun countdownTicksEndsAndStopsWithItsOwner() {
        val ticks = mutableListOf<Long>()
        var finished = false
        val listener = object : TimeCountUtil.TimeCountUtilListener {
            override fun onFinish() { finished = true }
            override fun onTick(millisUntilFinished: Long) { ticks += millisUntilFinished }
        }
        val timer = TimeCountUtil(3000).apply { timeCountUtilListener = listener }
        timer.start()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // A 3000 ms countdown reports at start and then every second: 3000, 2000, 1000, 0, then
        // onFinish, all within the 5 s idled.
        assertEquals(listOf(3000L, 2000L, 1000L, 0L), ticks)
        assertTrue(finished)

        ticks.clear()
        // The owner is RESUMED before the timer observes it, so moving it to DESTROYED later
        // delivers the stop events.
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val owned = TimeCountUtil(5000).apply { timeCountUtilListener = listener }
        owner.lifecycle.addObserver(owned)
        owned.start()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        owner.registry.currentState = Lifecycle.State.DESTROYED
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Only the ticks at 0 ms and 1000 ms fall inside the 1500 ms idled before destruction; six
        // more seconds add none, so destroying the owner stopped the timer.
        assertEquals(listOf(5000L, 4000L), ticks)

        // cancelled, it starts again from the top
        ticks.clear()
        timer.resetMillis()
        timer.start()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // Cancelled at 1500 ms after 3000 and 2000; after resetMillis the next start counts the
        // full 3000 ms again.
        timer.cancel()
        timer.resetMillis()
        timer.start()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(3000L, 2000L, 3000L, 2000L, 1000L, 0L), ticks)
    }

    @Test
    fun cacheSizeIsReportedAndCleared() {
        FileConstants.init(RuntimeEnvironment.getApplication())
        File(FileConstants.imageDir, "a.jpg").writeBytes(ByteArray(3 * 1024 * 1024))
        File(FileConstants.fileDir, "b.bin").writeBytes(ByteArray(512 * 1024))
        val cache = CacheUtils()
        // 3 MiB in the image directory plus 512 KiB in the file directory: 3145728 + 524288 =
        // 3670016 bytes, shown as 3.50MB with two decimals.
        assertEquals(3.5 * 1024 * 1024, cache.getCacheSize().toDouble(), 0.0)
        assertEquals("3.50MB", cache.getCacheSizeFormat())
        cache.clearCache()
        assertEquals(0L, cache.getCacheSize())
        // An empty cache is formatted in kilobytes as 0KB rather than in megabytes.
        assertEquals("0KB", cache.getCacheSizeFormat())
    }

    @Test
    fun adaptToolsSizeViewsFromTheScreen() {
        val context = RuntimeEnvironment.getApplication()
        val view = View(context).apply { layoutParams = FrameLayout.LayoutParams(10, 10) }
        AdaptTools.vToAdaptView(0.2f, 1.5f, view)
        val width = context.resources.displayMetrics.widthPixels
        assertEquals(Math.round(width * 0.2f), view.layoutParams.width)
        // Width is round(screen width × 0.2) and height is round(that width × 1.5): a 1080 px
        // screen gives 216 and 324.
        assertEquals(Math.round(Math.round(width * 0.2f) * 1.5f), view.layoutParams.height)
        val dm = context.resources.displayMetrics
        // For 80 with false, the expected dp is one tenth of the screen height in dp; for example,
        // 2000 px at density 2 gives 100.
        assertEquals(Math.round(dm.heightPixels * 0.1f / dm.density), AdaptTools.getAdaptDp(80, context, false))
    }
}
