package com.belvetra.data.auth

import android.os.SystemClock
import app.util.resolveUrl
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The client side of the server's Login Flow v2. */
class LoginFlowService(private val client: OkHttpClient, private val gson: Gson) {

    /** Starts a flow on the server the user typed. */
    suspend fun initiateLoginFlow(serverUrl: String): LoginFlowInitResponse = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(resolveUrl(serverUrl, "") + "/index.php/login/v2")
            .post(ByteArray(0).toRequestBody()).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            gson.fromJson(response.body!!.string(), LoginFlowInitResponse::class.java)
        }
    }

    /**
     * Polls [endpoint] until the user has approved access (404 until then), again at once on a
     * signal from [signals]; past the token's life it gives up with a [TimeoutException].
     */
    suspend fun pollForCredentials(endpoint: String, token: String, signals: ReceiveChannel<Unit>): LoginFlowCredentialsResponse {
        val deadline = SystemClock.elapsedRealtime() + POLL_DEADLINE_MS
        while (true) {
            val body = withContext(Dispatchers.IO) {
                val request = Request.Builder().url(endpoint).post(FormBody.Builder().add("token", token).build()).build()
                client.newCall(request).execute().use { response ->
                    when {
                        response.isSuccessful -> response.body!!.string()
                        response.code == 404 -> null
                        else -> throw IOException("HTTP ${response.code}")
                    }
                }
            }
            if (body != null) return gson.fromJson(body, LoginFlowCredentialsResponse::class.java)
            if (SystemClock.elapsedRealtime() >= deadline) throw TimeoutException("The login flow expired")
            select {
                signals.onReceiveCatching {}
                onTimeout(POLL_INTERVAL_MS) {}
            }
        }
    }

    companion object {
        const val POLL_INTERVAL_MS = 2_000L
        /** A Login Flow v2 token lives 20 minutes. */
        const val POLL_DEADLINE_MS = 20 * 60_000L
    }
}
