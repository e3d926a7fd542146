package com.fenterex.video

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galmeto.base.helper.UserInfoManager

/** The video app's main screen in its plainest form: it shows the signed-in user's name. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = UserInfoManager.userName })
    }
}
