// Stand-in for the voice-room module (not part of this app): its background music; nothing ever plays here.
package com.quararen.living.music

class MusicManager {
    /** Stops the music. */
    fun stop() {}

    companion object {
        private val instance = MusicManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
