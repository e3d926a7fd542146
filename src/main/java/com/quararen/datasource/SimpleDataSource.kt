/*
 * Wraps a request-making block so that nothing runs until something subscribes.
 */
package com.quararen.datasource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** A request made on the io threads when subscribed, its answer handed on on the main thread. */
class SimpleDataSource<T>(private val block: () -> Observable<T>) {
    /**
     * defer calls block again on each subscription, so every subscriber triggers its own request,
     * made on an io thread.
     */
    fun toObservable(): Observable<T> = Observable.defer { block() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
