/*
 * Groups preference names; Config holds the main file's name and its device-id key.
 */
package com.galmeto.base.constants

/** Names in the app's preferences. */
object SPConstant {
    object Config {
        /** The app's main preferences file. */
        val spName = "live_config"

        /** Key of the device id. */
        val UUID = "uuid"
    }
}
