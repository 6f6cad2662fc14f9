/*
 * Starts a login flow for a typed server. It asks the service for a login URL and poll data,
 * stores them in the saved state, shows the URL, then hands off to startPolling. Failures clear
 * the saved keys and show the error message.
 */
package app.login

import app.util.resolveUrl
import java.util.concurrent.CancellationException

internal suspend fun LoginViewModel.startLoginFlow(serverUrl: String) {
    try {
        mutableState.value = LoadingState
        val initiation = loginFlowService.initiateLoginFlow(serverUrl)
        val loginUrl = resolveUrl(serverUrl, initiation.login)
        val pollEndpoint = resolveUrl(serverUrl, initiation.poll.endpoint)
        // Every key is saved before polling starts, so a recreated ViewModel's init finds all the
        // values it needs to resume.
        savedStateHandle[KEY_CURRENT_SERVER_URL] = serverUrl
        savedStateHandle[KEY_LOGIN_URL] = loginUrl
        savedStateHandle[KEY_POLL_ENDPOINT] = pollEndpoint
        savedStateHandle[KEY_POLL_TOKEN] = initiation.poll.token
        savedStateHandle[KEY_IS_POLLING] = true
        mutableState.value = LoginUrlState(loginUrl)
        startPolling(
            serverUrl = serverUrl,
            pollEndpoint = pollEndpoint,
            pollToken = initiation.poll.token,
        )
    } catch (error: CancellationException) {
        // Cancellation ends the block without reporting an error
    } catch (error: Exception) {
        clearLoginState()
        mutableState.value = ErrorState(error.message)
    }
}
