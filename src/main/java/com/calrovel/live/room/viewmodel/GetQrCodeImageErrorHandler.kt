/*
 * Failure path of getQrCodeImage; a failed request leaves qrCodeLiveData as it was.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Error handler: prints the stack trace and returns without rethrowing.
 */
object GetQrCodeImageErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
