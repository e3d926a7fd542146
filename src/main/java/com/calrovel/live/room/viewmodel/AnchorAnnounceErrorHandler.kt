/*
 * RxJava error Consumer that prints the throwable's stack trace and does nothing when given null.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

internal object AnchorAnnounceErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
