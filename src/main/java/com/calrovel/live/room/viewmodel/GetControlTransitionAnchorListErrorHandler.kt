/*
 * RxJava error Consumer; accept prints the stack trace of a non-null throwable and otherwise does
 * nothing.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

internal object GetControlTransitionAnchorListErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
