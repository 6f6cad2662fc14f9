/*
 * Saves the given credentials outside the polling path. Any failure other than cancellation
 * becomes an error state and clears the saved flow.
 */
package app.login

import com.belvetra.data.auth.Credentials
import java.util.concurrent.CancellationException

internal suspend fun LoginViewModel.trySaveCredentials(serverInput: String, credentials: Credentials) {
    try {
        // serverInput goes to resolveUrl together with credentials.serverUrl inside
        // saveCredentials.
        saveCredentials(
            serverInput = serverInput,
            serverUrl = credentials.serverUrl,
            loginName = credentials.loginName,
            appPassword = credentials.appPassword,
        )
    } catch (error: CancellationException) {
        // Cancellation ends the block without reporting an error
    } catch (error: Exception) {
        clearLoginState()
        mutableState.value = ErrorState(error.message)
    }
}
