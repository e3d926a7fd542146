/*
 * A stateless object handler, so one instance can serve any number of RxJava subscriptions.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Error handler that prints the stack trace and otherwise ignores the failure.
 */
object GetSmPushUrlErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
