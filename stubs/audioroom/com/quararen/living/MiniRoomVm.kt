// Stand-in for the voice-room module (not part of this app): with no room open there is nothing to leave or beat for.
package com.quararen.living

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import com.quararen.base.been.HeartBeatBean
import com.quararen.base.been.im.RoomMsgEvent

class MiniRoomVm(application: Application) : AndroidViewModel(application) {
    private val events = MutableLiveData<RoomMsgEvent>()
    private val beats = MutableLiveData<HeartBeatBean>()

    /** Leaves the minimised room. */
    fun leaveRoom() {}

    /** One heartbeat of the minimised room. */
    fun heartBeat() {}

    fun roomMsgEvents(): LiveData<RoomMsgEvent> = events

    fun heartBeats(): LiveData<HeartBeatBean> = beats
}
