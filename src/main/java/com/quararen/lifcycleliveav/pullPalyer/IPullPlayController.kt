/*
 * LifcycleTXLivePlayer calls attachPlayer when the controller is set, then relays each listener
 * event while that controller stays set; param of a play event may be null.
 */
package com.quararen.lifcycleliveav.pullPalyer

import android.os.Bundle

/** Hears a pull player: attached to it, then its play events (Tencent event codes) and network status. */
interface IPullPlayController {
    fun attachPlayer(player: ILivePlayer)

    fun onPlayEvent(event: Int, param: Bundle?)

    fun onNetStatus(param: Bundle)
}
