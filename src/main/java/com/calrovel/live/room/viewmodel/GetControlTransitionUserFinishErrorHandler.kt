/*
 * Error half of the getControlTransitionUserFinish subscription; as an object, one shared instance
 * serves every call.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Error callback that only prints the stack trace; nothing is rethrown.
 */
object GetControlTransitionUserFinishErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
