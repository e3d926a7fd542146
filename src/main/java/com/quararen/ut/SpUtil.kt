/*
 * Opens private SharedPreferences files by name on the app context; each get makes a new SpCache,
 * but the same name always reaches the same file.
 */
package com.quararen.ut

import android.content.Context
import com.galmeto.base.ext.appContext

/** Named preference files of the app. */
object SpUtil {
    @JvmStatic
    fun get(name: String) = SpCache(name)

    /** A named preference file: text and flags under keys. */
    class SpCache(name: String) {
        private val prefs = appContext().getSharedPreferences(name, Context.MODE_PRIVATE)

        // apply makes the value readable at once and writes it to disk in the background.
        fun saveBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

        fun readBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

        fun saveData(key: String, value: String?) = prefs.edit().putString(key, value).apply()

        // Null for a key that was never saved.
        fun readData(key: String): String? = prefs.getString(key, null)
    }
}
