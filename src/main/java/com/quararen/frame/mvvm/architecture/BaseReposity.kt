/*
 * Gives each subclass a service of its type argument, created on first access and kept from then
 * on.
 */
package com.quararen.frame.mvvm.architecture

import java.lang.reflect.ParameterizedType

/** A repository over the Retrofit service named in its type argument. */
open class BaseReposity<S> {
    @Suppress("UNCHECKED_CAST")
    val apiService: S by lazy {
        // Reads the argument from the direct superclass, so only a class written as extending
        // BaseReposity<Api> resolves.
        val type = javaClass.genericSuperclass as ParameterizedType
        ReposityManager.get().createService(type.actualTypeArguments[0] as Class<S>)
    }
}
