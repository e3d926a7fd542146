/*
 * A stateless object, so a single instance can back any number of RxJava subscriptions.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Error handler that prints the stack trace and does not rethrow.
 */
object PollenAnchorTaskErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
