package com.quararen.frame.mvvm.architecture

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel

/** View model of a screen; bundle carries the screen's arguments where a factory hands them in. */
open class BaseViewModel(application: Application, val bundle: Bundle?) : AndroidViewModel(application) {
    constructor(application: Application) : this(application, null)
}
