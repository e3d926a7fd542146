package com.quararen.renovace2

import com.quararen.renovace2.request.PostRequestBuilder

/** Raw requests to the API host, outside the repositories. */
object Renovace {
    fun a_10(): Renovace = this

    /** A form POST to path. */
    fun a(path: String): PostRequestBuilder = PostRequestBuilder(path)
}
