/*
 * Failure path of getRoomMember; roomMemberLiveData then keeps whatever member list it last held.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Only prints the stack trace; nothing is rethrown from this handler.
 */
object GetRoomMemberErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
