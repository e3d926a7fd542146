/*
 * Plays a single video in a VideoView built in code and set as the whole content view.
 */
package com.galmeto.base.video

import android.os.Bundle
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.galmeto.base.bean.ComPlayAble

/** Route /VideoWatch/VideoList: plays the first video of "video_lists". */
class VideoListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or an empty list leaves video null, so the view is shown but nothing
        // plays.
        val video = intent.getParcelableArrayListExtra<ComPlayAble>("video_lists")?.firstOrNull()
        setContentView(VideoView(this).apply { video?.let { setVideoPath(it.path); start() } })
    }
}
