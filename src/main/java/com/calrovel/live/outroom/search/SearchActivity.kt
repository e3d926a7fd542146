/*
 * Shows the search layout and wires only the back icon, which finishes the activity; the search
 * box gets no listener here.
 */
package com.calrovel.live.outroom.search

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.R

/** The search page: a search box and a way back. */
class SearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        findViewById<View>(R.id.ivSearchBack).setOnClickListener { finish() }
    }
}
