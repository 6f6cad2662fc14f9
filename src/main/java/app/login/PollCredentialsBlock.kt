/*
 * Waits for the service to return credentials for a started login flow, then saves them. A timeout
 * shows the timeout string and other failures show their message. Both clear the saved flow so it
 * is not resumed.
 */
package app.login

import com.belvetra.R
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

internal suspend fun LoginViewModel.pollCredentials(baseUrl: String, pollToken: String, serverUrl: String) {
    try {
        // baseUrl holds the resolved poll endpoint passed in by startPolling, not the server URL.
        val credentials = loginFlowService.pollForCredentials(baseUrl, pollToken, pollChannel)
        saveCredentials(
            serverInput = serverUrl,
            serverUrl = credentials.server,
            loginName = credentials.loginName,
            appPassword = credentials.appPassword,
        )
    } catch (error: TimeoutException) {
        clearLoginState()
        mutableState.value = ErrorState(null, R.string.login_error_timeout)
    } catch (error: CancellationException) {
        // Cancellation ends the block without reporting an error
    } catch (error: Exception) {
        clearLoginState()
        mutableState.value = ErrorState(error.message)
    }
}
