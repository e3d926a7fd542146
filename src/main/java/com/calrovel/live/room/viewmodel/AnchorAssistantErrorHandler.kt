/*
 * RxJava error Consumer that prints a non-null throwable's stack trace; a null argument is
 * ignored.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

internal object AnchorAssistantErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
