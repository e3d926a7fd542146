/*
 * Entry point for ad hoc requests: post starts a PostRequestBuilder, and getInstance returns the
 * object itself for Java callers.
 */
package com.quararen.renovace2

import com.quararen.renovace2.request.PostRequestBuilder

/** Raw requests to the API host, outside the repositories. */
object Renovace {
    fun getInstance(): Renovace = this

    /** A form POST to path. */
    fun post(path: String): PostRequestBuilder = PostRequestBuilder(path)
}
