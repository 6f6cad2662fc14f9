/*
 * Drives the login and start screens in Robolectric against a NotesServer started on port 0, so it
 * takes any free port, and stopped after each test. Tests click the login button and let the main
 * looper run. They then read the activity the login screen started from its shadow. A logged-in
 * start is set up by saving credentials into the TokenStorage from the app's generated component,
 * and the sync schedule is checked through WorkManager's unique work name.
 */
package com.belvetra.ui

import android.content.Intent
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.belvetra.BelveTraApp
import com.belvetra.R
import com.belvetra.data.auth.Credentials
import com.belvetra.ui.auth.LoginActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.NotesServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val server = NotesServer.start(0)
    private val app = RuntimeEnvironment.getApplication() as BelveTraApp

    @After
    fun tearDown() = server.stop()

    /**
     * Advances the main looper's clock by 100 ms twenty times, about 2 s of looper time. A 10 ms
     * real sleep between steps lets work on other threads finish and post back.
     */
    private fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun loggedOutStartShowsTheLoginScreen() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.button_login).visibility)
        assertNotNull(activity.findViewById<View>(R.id.et_server_url))
    }

    @Test
    fun logInThroughTheServersLoginFlow() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.et_server_url).text = server.url()
        login.findViewById<View>(R.id.button_login).performClick()
        var browser = shadowOf(login).nextStartedActivity
        // The browser intent appears only after the login request returns. Each round runs idle(),
        // about 2 s of looper time, for up to 50 rounds, and stops asking once an intent is found.
        repeat(50) { if (browser == null) { idle(); browser = shadowOf(login).nextStartedActivity } }
        assertEquals(Intent.ACTION_VIEW, browser.action)

        // Fetching the login URL directly does what the user would do in the browser. After it,
        // the login screen is expected to start MainActivity, which the loop below waits for.
        OkHttpClient().newCall(Request.Builder().url(browser.dataString!!).build()).execute().close()
        var main = shadowOf(login).nextStartedActivity
        repeat(50) { if (main == null) { idle(); main = shadowOf(login).nextStartedActivity } }
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(server.url(), (app.generatedComponent() as app.di.ApplicationComponent).let {
            (it.tokenStorageProvider.get() as com.belvetra.data.auth.TokenStorage).credentials!!.serverUrl
        })
    }

    @Test
    fun anUnreachableServerShowsTheErrorAndTheButtonStaysUsable() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Nothing normally listens on port 1 of the loopback address, so the connection fails at
        // once and the error path runs.
        login.findViewById<TextView>(R.id.et_server_url).text = "http://127.0.0.1:1"
        login.findViewById<View>(R.id.button_login).performClick()
        idle()
        assertTrue(login.findViewById<TextView>(R.id.text_view_status).text.isNotBlank())
        assertEquals(View.GONE, login.findViewById<View>(R.id.progress_indicator).visibility)
        assertTrue(login.findViewById<View>(R.id.button_login).isEnabled)
    }

    @Test
    fun theStoredThemeIsAppliedAtStart() {
        // commit() writes the theme synchronously, so the repeated onCreate() reads it. The
        // default night mode is static and is reset afterwards so it does not carry into later
        // tests.
        app.settingsStorage.getPrefs().edit().putString("app_theme", "dark").commit()
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun loggedInStartGoesToTheNotesListAndSchedulesTheSync() {
        val component = app.generatedComponent() as app.di.ApplicationComponent
        val tokens = component.tokenStorageProvider.get() as com.belvetra.data.auth.TokenStorage
        tokens.saveCredentials(Credentials(server.url(), "nobody", "none"))

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertNotNull(main.findViewById<RecyclerView>(R.id.recycler_view_notes))
        assertEquals("No notes yet", main.findViewById<TextView>(R.id.text_view_empty).text.toString())
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("belvetra_sync_periodic").get()
        assertTrue(work.isNotEmpty())
    }
}
