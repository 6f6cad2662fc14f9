package app.login

import androidx.annotation.StringRes

/** What the login screen shows; [LoginViewModel.state] holds the current one. */
internal sealed class LoginState

internal object InitialLoginState : LoginState()

internal object LoadingState : LoginState()

/** The flow is started: the user approves access at [url] while the app polls. */
internal data class LoginUrlState(val url: String) : LoginState()

internal object CompletedState : LoginState()

/** A failure, told by [messageRes] when set, else by [message]. */
internal data class ErrorState(val message: String?, @StringRes val messageRes: Int? = null) : LoginState()
