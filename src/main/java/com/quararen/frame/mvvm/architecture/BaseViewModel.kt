/*
 * Base of the app's view models: it keeps one repository instance per class for the model's
 * lifetime, plus a toast channel that the screen observes.
 */
package com.quararen.frame.mvvm.architecture

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** View model of a screen; bundle carries the screen's arguments where a factory hands them in. */
open class BaseViewModel(application: Application, val bundle: Bundle?) : AndroidViewModel(application) {
    /**
     * Lets subclasses that only take an Application be built; bundle is then null.
     */
    constructor(application: Application) : this(application, null)

    /**
     * Backs getRepo: getOrPut fills a class's entry once, so later calls for that class return the
     * same instance.
     */
    private val repos = HashMap<Class<*>, Any?>()

    /** A message for the screen to show as a toast. */
    val showToastLiveData = MutableLiveData<String?>()

    /** The view model's repository of class cls, made on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <R> getRepo(cls: Class<R>): R = repos.getOrPut(cls) { ReposityManager.get().create(cls) } as R
}
