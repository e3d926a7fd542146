/*
 * A shared, stateless error consumer; as an object, every subscription reuses the same instance.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Prints the stack trace and nothing more; the error is not rethrown.
 */
object GetMyCoinErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
