/*
 * Lists the music folder once, at construction: plain files only, sorted by name. A missing folder
 * or a failed listing gives an empty list, and files added later do not appear.
 */
package com.quararen.living

import android.app.Application
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import java.io.File

/** The music library: the files in the app's music folder, by name. */
class MusicVm(application: Application) : BaseViewModel(application) {
    val musicList = MutableLiveData<List<File>>(
        application.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.listFiles()?.filter { it.isFile }?.sortedBy { it.name }.orEmpty()
    )
}
