/*
 * Sets the screen's title from the launching intent's "name" extra; without that extra the title
 * is set to null.
 */
package com.quararen.c2cmsg

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The one-to-one chat with user userId (route /c2cmsg/msgchat), titled with their name. */
class MsgChatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("name")
    }
}
