/*
 * Holds the login screen's state and drives a server login. login launches startLoginFlow, which
 * stores poll data in the SavedStateHandle and calls startPolling; that coroutine runs
 * pollCredentials until saveCredentials stores the account. The saved keys let a recreated
 * ViewModel resume polling from init, and clearLoginState wipes them when a flow ends in success
 * or error.
 */
package app.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notes.repository.NotesRepository
import app.util.resolveUrl
import com.belvetra.R
import com.belvetra.data.auth.Credentials
import com.belvetra.data.auth.LoginFlowService
import com.belvetra.data.auth.TokenStorage
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal const val KEY_IS_POLLING = "login_is_polling"
internal const val KEY_LOGIN_URL = "login_url"
internal const val KEY_CURRENT_SERVER_URL = "login_current_server_url"
internal const val KEY_POLL_ENDPOINT = "login_poll_endpoint"
internal const val KEY_POLL_TOKEN = "login_poll_token"

internal class LoginViewModel(
    val loginFlowService: LoginFlowService,
    val tokenStorage: TokenStorage,
    private val repository: NotesRepository,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Written by this class and its extension functions. It stays at InitialLoginState until a
     * flow starts or init resumes one.
     */
    val mutableState = MutableStateFlow<LoginState>(InitialLoginState)
    val state: StateFlow<LoginState> = mutableState.asStateFlow()
    var loginJob: Job? = null
    private var pollingJob: Job? = null
    /**
     * Conflated, so at most one signal waits; further sends before it is read merge into it
     * instead of queuing. It is handed to the service while polling and cancelled in onCleared.
     */
    val pollChannel = Channel<Unit>(Channel.CONFLATED)

    // Resumes an interrupted login flow from the saved state
    init {
        val wasPolling = savedStateHandle.get<Boolean>(KEY_IS_POLLING) == true
        val loginUrl = savedStateHandle.get<String>(KEY_LOGIN_URL)
        val serverUrl = savedStateHandle.get<String>(KEY_CURRENT_SERVER_URL)
        val pollEndpoint = savedStateHandle.get<String>(KEY_POLL_ENDPOINT)
        val pollToken = savedStateHandle.get<String>(KEY_POLL_TOKEN)
        // Resumes only when the polling flag is true and all four strings are non-blank. After
        // clearLoginState the flag is false, so nothing restarts.
        if (wasPolling && !loginUrl.isNullOrBlank() && !serverUrl.isNullOrBlank() &&
            !pollEndpoint.isNullOrBlank() && !pollToken.isNullOrBlank()
        ) {
            mutableState.value = LoginUrlState(loginUrl)
            startPolling(serverUrl, pollEndpoint, pollToken)
        }
    }

    /** Starts a login flow on the server the user typed; one already running is cancelled. */
    fun login(serverUrl: String) {
        loginJob?.cancel()
        loginJob = viewModelScope.launch { startLoginFlow(serverUrl) }
    }

    override fun onCleared() {
        loginJob?.cancel()
        pollingJob?.cancel()
        pollChannel.cancel()
    }

    fun startPolling(
        serverUrl: String,
        pollEndpoint: String,
        pollToken: String,
    ) {
        // Cancelling the previous job keeps a single poll loop running, for example when init
        // resumed polling and the user then starts a new login.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            pollCredentials(pollEndpoint, pollToken, serverUrl)
        }
    }

    fun clearLoginState() {
        savedStateHandle[KEY_IS_POLLING] = false
        savedStateHandle[KEY_CURRENT_SERVER_URL] = null
        savedStateHandle[KEY_LOGIN_URL] = null
        savedStateHandle[KEY_POLL_ENDPOINT] = null
        savedStateHandle[KEY_POLL_TOKEN] = null
    }

    suspend fun saveCredentials(
        serverInput: String,
        serverUrl: String,
        loginName: String,
        appPassword: String,
    ) {
        val credentials = Credentials(
            serverUrl = resolveUrl(serverInput, serverUrl),
            loginName = loginName,
            appPassword = appPassword,
        )
        // When storing fails, nothing else runs: existing notes are kept and the state shows the
        // save-failure string.
        if (tokenStorage.saveCredentials(credentials).not()) {
            clearLoginState()
            mutableState.value = ErrorState(null, R.string.login_error_save_failed)
            return
        }
        // Notes are cleared only after the new credentials are stored and before CompletedState,
        // which makes the activity finish. An exception here escapes to the caller's catch.
        withContext(repository.dispatcher) {
            repository.clearAllNotes()
        }
        clearLoginState()
        mutableState.value = CompletedState
    }
}
