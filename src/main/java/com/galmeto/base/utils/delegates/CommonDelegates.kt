/*
 * Factories that create a new nullable or non-null fragment-argument delegate per call.
 */
package com.galmeto.base.utils.delegates

object CommonDelegates{
    fun <V : Any?> fragmentArgument() = FragmentArgumentDelegate<V>()

    fun <V : Any?> fragmentArgumentNotNull() = FragmentNotNullArgumentDelegate<V>()
}
