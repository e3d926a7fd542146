/*
 * Extension helpers look up a fragment by container id and pass it, cast to T, to block.
 */
package com.galmeto.base.fragment.list

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun <T> AppCompatActivity.findFragment(id: Int, block: (T?) -> Unit) {
    // Any exception, including one thrown inside block, is printed and swallowed.
    try {
        block(supportFragmentManager.findFragmentById(id) as T?)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


fun <T> Fragment.findFragment(id: Int, block: (T?) -> Unit) {
    try {
        block(childFragmentManager.findFragmentById(id) as T?)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
