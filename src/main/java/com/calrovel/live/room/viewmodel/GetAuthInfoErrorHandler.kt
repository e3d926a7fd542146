/*
 * RxJava error Consumer that prints a non-null throwable's stack trace, skipping null arguments.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

internal object GetAuthInfoErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
