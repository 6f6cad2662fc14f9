package com.belvetra

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvetra.ui.MainActivity
import com.belvetra.ui.auth.LoginActivity
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command (see the README), not part of the test run: boots the app in Robolectric from
 * its manifest, starts the launcher activity and prints what its screen shows. With
 * -Dbelvetra.server=URL it logs in to that server (opening the login URL stands for the browser)
 * and prints the notes screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        println("== Login screen ==")
        printTexts(login.window.decorView)
        val server = System.getProperty("belvetra.server") ?: return
        login.findViewById<TextView>(R.id.et_server_url).text = server
        login.findViewById<View>(R.id.button_login).performClick()
        val browser = waitFor { shadowOf(login).nextStartedActivity }
        println("== Opening in the browser: ${browser.dataString} ==")
        OkHttpClient().newCall(Request.Builder().url(browser.dataString!!).build()).execute().close()
        val next: Intent = waitFor { shadowOf(login).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor<Unit?> { null }
        println("== Notes screen ==")
        printTexts(main.window.decorView)
    }

    private fun <T> waitFor(get: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            get()?.let { return it }
            Thread.sleep(20)
        }
        @Suppress("UNCHECKED_CAST")
        return null as T
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
