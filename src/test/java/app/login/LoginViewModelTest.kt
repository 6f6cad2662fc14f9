/*
 * Checks under Robolectric that a login flow nobody approves ends in a timeout error. The test
 * moves the main looper's clock forward instead of waiting in real time, and awaitState checks the
 * state flow after each step.
 */
package app.login

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.belvetra.R
import com.belvetra.data.auth.LoginFlowService
import com.belvetra.support.AppHarness
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own harness, which tearDown
     * stops.
     */
    private val h = AppHarness()
    private val server = h.server
    private val tokens = h.tokens
    private val viewModel = LoginViewModel(h.component.loginFlowServiceProvider.get() as LoginFlowService, tokens,
        h.repository, SavedStateHandle())

    @After
    fun tearDown() = h.stop()

    private fun login(serverUrl: String) {
        // Runs the flow in the view model's own scope, so it executes on the main looper that the
        // test advances, and stores the job in loginJob.
        viewModel.loginJob = viewModel.viewModelScope.launch { viewModel.startLoginFlow(serverUrl) }
    }

    /** Runs the main looper (and its clock) until the state matches. */
    private fun awaitState(matches: (LoginState) -> Boolean): LoginState {
        // At most 300 rounds of 100 ms of idling, about 30 s of simulated time plus about 3 s of
        // real sleep, before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (matches(viewModel.state.value)) return viewModel.state.value
            // The short real sleep gives work on other threads, such as network calls, time to
            // post its results back to the main looper.
            Thread.sleep(10)
        }
        fail("state stayed ${viewModel.state.value}")
        // fail always throws; this line only gives the function a typed exit for the compiler.
        throw AssertionError()
    }

    @Test
    fun pollGivesUpAfterTheTokenLife() {
        login(server.url())
        // Waiting for LoginUrlState first means the deadline jump below starts from that state.
        awaitState { it is LoginUrlState }
        // Nobody approves: the poll keeps waiting until its deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoginFlowService.POLL_DEADLINE_MS))
        // After the jump, awaitState keeps idling until the error state appears.
        val error = awaitState { it is ErrorState } as ErrorState
        assertEquals(R.string.login_error_timeout, error.messageRes)
    }
}
