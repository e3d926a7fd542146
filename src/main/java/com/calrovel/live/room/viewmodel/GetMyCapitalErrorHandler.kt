/*
 * A stateless object, so one instance can be handed to any number of subscriptions.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Only prints the stack trace; the error is neither rethrown nor reported.
 */
object GetMyCapitalErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
