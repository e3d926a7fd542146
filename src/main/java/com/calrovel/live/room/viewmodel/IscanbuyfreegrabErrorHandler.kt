/*
 * One shared, stateless instance, so passing it to several subscriptions creates no handler object
 * per call.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Prints the stack trace and returns; nothing is rethrown or retried.
 */
object IscanbuyfreegrabErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
