/*
 * Sends JSON POST requests through one shared OkHttpClient and hands the results back on the main
 * thread. postJson enqueues the call; on OkHttp's worker thread the body is read and parsed as a
 * JSONObject, then onMain posts onSuccess or onError to the main looper. Network failures and any
 * response that is not successful or whose body is not a JSON object go to onError.
 */
package com.zalnedex.xxhfg.utils

import android.os.Handler
import android.os.Looper

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException

class OkHttpUtils private constructor() {
    private val client = OkHttpClient()

    /** Posts the JSON body; the callback runs on the main thread with the whole response body. */
    fun postJson(url: String, json: String, callBack: HttpCallBack) {
        val request = Request.Builder().url(url)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // e.message can be null, so onError takes a nullable String.
                onMain { callBack.onError(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response once the body is read; the body can be read only once,
                // so it is kept as a string for both parsing and the error message.
                val body = response.use { it.body!!.string() }
                // A body that is not a JSON object gives null here instead of throwing on the
                // worker thread.
                val data = try {
                    JSONObject(body)
                } catch (e: JSONException) {
                    null
                }
                onMain {
                    // Example: a 404 whose body is {"msg":"unknown token"} calls onError with "404
                    // {"msg":"unknown token"}"; a 200 with a non-JSON body also lands here.
                    if (!response.isSuccessful || data == null) callBack.onError("${response.code} $body")
                    else callBack.onSuccess(data)
                }
            }
        })
    }

    private fun onMain(block: () -> Unit) {
        // A Handler bound to the main looper, so callbacks run on the UI thread whichever thread
        // calls this.
        Handler(Looper.getMainLooper()).post(block)
    }

    abstract class HttpCallBack {
        abstract fun onSuccess(data: JSONObject)

        abstract fun onError(msg: String?)
    }

    companion object {
        /**
         * lazy builds the single instance, and so its OkHttpClient, on the first getInstance call;
         * Kotlin's default lazy is synchronized.
         */
        private val INSTANCE by lazy { OkHttpUtils() }

        fun getInstance() = INSTANCE
    }
}
