/*
 * Streams the response body into the file at savePath on a new thread, 8 KB at a time. It reports
 * start, progress after each chunk, then a final call with done true, or a single error instead.
 */
package com.quararen.renovace2.request.download

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** A GET of url saved to a file, on its own thread; the listener is called on that thread. */
class DownloadRequest(private val url: String) {
    private var savePath = ""

    /** Where the file goes. */
    fun saveTo(savePath: String): DownloadRequest = apply { this.savePath = savePath }

    /** Starts the download; a failure of the request, the file or the listener's work goes to onError. */
    fun start(listener: DownloadListener) {
        Thread {
            try {
                listener.onStart()
                val conn = URL(url).openConnection() as HttpURLConnection
                // Only 200 counts; any other code becomes an IOException that carries the code and
                // the url.
                if (conn.responseCode != HttpURLConnection.HTTP_OK) throw java.io.IOException("HTTP ${conn.responseCode} $url")
                // -1 when the server sends no length, passed on unchanged.
                val total = conn.contentLengthLong
                val file = File(savePath)
                // Makes missing parent folders; outputStream then overwrites any existing file.
                file.parentFile?.mkdirs()
                var current = 0L
                conn.inputStream.use { input ->
                    file.outputStream().use { out ->
                        val buf = ByteArray(8192)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            current += n
                            // One call per chunk: a 20000-byte body gives 8192, 16384 and 20000,
                            // then the done call with 20000.
                            listener.onProgress(current, total, false)
                        }
                    }
                }
                listener.onProgress(current, total, true)
            } catch (e: Exception) {
                listener.onError(e)
            }
        }.start()
    }
}
