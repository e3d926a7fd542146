/*
 * Subclass with a concrete T; PostRequestBuilder parses the answer into it.
 */
package com.quararen.renovace2

/** Receives a request's answer, parsed as T (the subclass's type argument), on the main thread. */
abstract class ResultCallback<T> {
    open fun onSuccess(result: T?) {}
}
