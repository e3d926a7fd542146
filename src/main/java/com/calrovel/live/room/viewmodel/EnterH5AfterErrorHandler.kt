/*
 * RxJava error Consumer that prints the stack trace of any non-null throwable it receives.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

internal object EnterH5AfterErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
