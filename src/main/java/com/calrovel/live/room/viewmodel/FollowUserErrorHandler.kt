/*
 * RxJava error Consumer that prints a non-null throwable's stack trace; null input does nothing.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

internal object FollowUserErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
