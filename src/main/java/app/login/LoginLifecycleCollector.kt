package app.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvetra.ui.auth.LoginActivity

internal suspend fun LoginActivity.LoginLifecycleCollector() {
    // Collection is cancelled when the activity stops and restarted when it starts again.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        LoginStateCollector()
    }
}
