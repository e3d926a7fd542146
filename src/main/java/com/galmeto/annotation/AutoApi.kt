package com.galmeto.annotation

/** Marks a backend API method of a Retrofit service. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AutoApi
