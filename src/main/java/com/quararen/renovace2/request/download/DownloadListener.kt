/*
 * DownloadRequest.start calls these on its own worker thread, never on the main thread.
 */
package com.quararen.renovace2.request.download

/** Progress of a download; onProgress comes last with done true once the whole file is saved. */
interface DownloadListener {
    fun onStart()
    fun onProgress(currentOffset: Long, totalLength: Long, done: Boolean)
    fun onError(throwable: Throwable?)
}
