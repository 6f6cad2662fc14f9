/*
 * Collects login states only while the activity is started, and starts collecting again each time
 * it restarts.
 */
package app.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvetra.ui.auth.LoginActivity

internal suspend fun LoginActivity.collectLoginStates() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        showLoginStates()
    }
}
