/*
 * Shows the avRoomId extra as the activity's only content, in a plain TextView. startToLiverLive
 * is the way in and puts that extra on the intent.
 */
package com.calrovel.live.room

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The anchor's live screen for the AV room handed to it. */
class LiverLiveActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra returns null when the activity is started without the extra, which leaves
        // the text empty.
        setContentView(TextView(this).apply { text = intent.getStringExtra("avRoomId") })
    }

    companion object {
        fun startToLiverLive(context: Context, avRoomId: String) {
            context.startActivity(Intent(context, LiverLiveActivity::class.java).putExtra("avRoomId", avRoomId))
        }
    }
}
