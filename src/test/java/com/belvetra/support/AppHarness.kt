package com.belvetra.support

import android.os.Looper
import app.api.NotesApi
import app.di.ApplicationComponent
import app.notes.repository.NotesRepository
import com.belvetra.BelveTraApp
import com.belvetra.data.auth.Credentials
import com.belvetra.data.auth.TokenStorage
import com.belvetra.data.local.NoteDao
import com.belvetra.ui.MainActivity
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.NotesServer

/** The app as the tests drive it: its own object graph, logged in to a stand-in server. */
class AppHarness {
    val server: NotesServer = NotesServer.start(0)
    val app = RuntimeEnvironment.getApplication() as BelveTraApp
    val component = app.generatedComponent() as ApplicationComponent
    val tokens = component.tokenStorageProvider.get() as TokenStorage
    val repository = component.repositoryProvider.get() as NotesRepository
    val dao = component.noteDaoProvider.get() as NoteDao
    val api = component.apiProvider.get() as NotesApi

    /** Runs the main looper (and its clock) a while, letting background work finish. */
    fun idle(times: Int = 20) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    /** Logs in through the server's login flow, as the login screen does, and keeps the credentials. */
    fun logIn() {
        val http = OkHttpClient()
        val start = http.newCall(Request.Builder().url(server.url() + "/index.php/login/v2").post(ByteArray(0).toRequestBody()).build())
            .execute().body!!.string()
        fun field(json: String, name: String) = Regex("\"$name\":\"([^\"]+)\"").find(json)!!.groupValues[1]
        http.newCall(Request.Builder().url(field(start, "login")).build()).execute().close()
        val poll = http.newCall(Request.Builder().url(server.url() + "/index.php/login/v2/poll")
            .post(FormBody.Builder().add("token", field(start, "token")).build()).build()).execute().body!!.string()
        tokens.saveCredentials(Credentials(field(poll, "server"), field(poll, "loginName"), field(poll, "appPassword")))
    }

    /** The started screens, ended after each test so that no later test's night mode change recreates them. */
    val screens = mutableListOf<ActivityController<MainActivity>>()

    fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get().also { idle() }

    fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        server.stop()
    }
}
