/*
 * Builds view models by reflection for ViewModelProvider, trying the two-argument constructor
 * first so that BaseViewModel subclasses receive the screen's Bundle.
 */
package com.quararen.frame.mvvm

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes a view model with its (Application, Bundle?) constructor, handing in the screen's arguments, or with (Application). */
class ViewModelFactory(private val application: Application, private val bundle: Bundle?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = try {
        modelClass.getConstructor(Application::class.java, Bundle::class.java).newInstance(application, bundle)
    } catch (e: NoSuchMethodException) {
        // Reached only when no public (Application, Bundle) constructor exists, as with MusicVm; a
        // class that lacks an (Application) constructor too makes this throw
        // NoSuchMethodException.
        modelClass.getConstructor(Application::class.java).newInstance(application)
    }
}
