package com.quararen.gift

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The gift list's view model of a screen. */
class GetGifListVm(application: Application) : AndroidViewModel(application)
