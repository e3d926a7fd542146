/*
 * RxJava error Consumer that prints a non-null throwable's stack trace and ignores null.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

internal object EndLiveErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
