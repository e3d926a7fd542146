/*
 * Singleton that instantiates repositories by reflection and builds Retrofit services, reusing one
 * Retrofit until the configured host changes.
 */
package com.quararen.frame.mvvm.architecture

import com.galmeto.base.env.EnvironmentConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Makes repositories and their Retrofit services for the current API host (EnvironmentConfig.HOST). */
class ReposityManager private constructor() {
    private var retrofit: Retrofit? = null

    /**
     * The class needs a public no-argument constructor, or newInstance throws.
     */
    fun <R> create(cls: Class<R>): R = cls.newInstance()

    /**
     * Synchronized so that two callers cannot both build and store a Retrofit at the same time.
     */
    @Synchronized
    fun <S> createService(cls: Class<S>): S {
        val host = EnvironmentConfig.HOST
        val current = retrofit
        // Reuses the stored Retrofit only when its base URL text equals HOST; otherwise it builds
        // one with Gson and RxJava2 support and stores it, so a switched host applies from the
        // next service made.
        val r = if (current != null && current.baseUrl().toString() == host) current else Retrofit.Builder()
            .baseUrl(host)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().also { retrofit = it }
        return r.create(cls)
    }

    companion object {
        private val instance = ReposityManager()

        @JvmStatic
        fun get() = instance
    }
}
