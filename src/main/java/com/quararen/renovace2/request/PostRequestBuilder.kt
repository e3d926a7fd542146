/*
 * Collects form fields; execute then posts them with a shared OkHttp client and parses the body
 * with Gson into the callback's T. The target type comes by reflection from the callback's class,
 * so a callback must be a subclass written with a concrete type argument.
 */
package com.quararen.renovace2.request

import android.os.Handler
import android.os.Looper
import com.galmeto.base.env.EnvironmentConfig
import com.google.gson.Gson
import com.quararen.renovace2.ResultCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.ParameterizedType

/** A form POST to path on the API host (EnvironmentConfig.HOST). */
class PostRequestBuilder(private val path: String) {
    private val form = FormBody.Builder()

    /** Adds a form field. */
    fun addParam(key: String, value: String): PostRequestBuilder = apply { form.add(key, value) }

    /** Sends it; the answer goes to callback on the main thread, a failure is only logged. */
    fun <T> execute(callback: ResultCallback<T>) {
        // For object : ResultCallback<User>() this yields User, which Gson then parses into.
        val type = (callback.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // trimEnd stops the slash doubling: a HOST ending in "/" plus the path "/live" gives a
        // single slash before live.
        val request = Request.Builder().url(EnvironmentConfig.HOST.trimEnd('/') + path).post(form.build()).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = e.printStackTrace()

            override fun onResponse(call: Call, response: Response) {
                // use closes the response even if parsing throws; parsing runs on OkHttp's thread,
                // and only the callback moves to the main thread.
                val result = response.use { Gson().fromJson<T>(it.body()!!.string(), type) }
                main.post { callback.onSuccess(result) }
            }
        })
    }

    companion object {
        /**
         * Shared by every request, so connections are pooled across calls.
         */
        private val client = OkHttpClient()
        private val main = Handler(Looper.getMainLooper())
    }
}
