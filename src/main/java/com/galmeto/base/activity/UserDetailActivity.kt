/*
 * Shows the extra in a TextView built in code, with no layout file; a missing extra prints as "ID
 * : null" through the string template.
 */
package com.galmeto.base.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The page of the user whose uid comes under "userinfo". */
class UserDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "ID : ${intent.getStringExtra("userinfo")}" })
    }
}
