/*
 * Renders each login state, and on CompletedState finishes the activity with RESULT_OK; collecting
 * a StateFlow never ends on its own.
 */
package app.login

import android.app.Activity
import com.belvetra.ui.auth.LoginActivity

internal suspend fun LoginActivity.showLoginStates() {
    viewModel.state.collect { state ->
        updateLoginUi(state)
        if (state == CompletedState) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
