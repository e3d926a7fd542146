/*
 * RxJava error Consumer that prints the stack trace of a non-null throwable and ignores null.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

internal object GetAllPriceErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
