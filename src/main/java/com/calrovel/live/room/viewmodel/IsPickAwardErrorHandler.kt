/*
 * A stateless object, so every subscription that needs it shares the one instance.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Only prints the stack trace; the error is not passed on.
 */
object IsPickAwardErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
