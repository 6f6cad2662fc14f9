package app.login

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.api.NotesApi
import app.notes.repository.NotesRepository
import com.belvetra.R
import com.belvetra.data.auth.LoginFlowService
import com.belvetra.data.auth.TokenStorage
import com.belvetra.data.local.AppDatabase
import com.google.gson.Gson
import java.time.Duration
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubs.NotesServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {
    private val server = NotesServer.start(0)
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val tokens = TokenStorage(context)
    private val api = Retrofit.Builder().baseUrl("https://placeholder.invalid/").build().create(NotesApi::class.java)
    private val viewModel = LoginViewModel(LoginFlowService(OkHttpClient(), Gson()), tokens,
        NotesRepository(db.noteDao(), api, tokens), SavedStateHandle())

    @After
    fun tearDown() {
        db.close()
        server.stop()
    }

    private fun login(serverUrl: String) {
        viewModel.loginJob = viewModel.viewModelScope.launch { viewModel.InitiateLoginFlowBlock(serverUrl) }
    }

    /** Runs the main looper (and its clock) until the state matches. */
    private fun awaitState(matches: (LoginState) -> Boolean): LoginState {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (matches(viewModel.state.value)) return viewModel.state.value
            Thread.sleep(10)
        }
        fail("state stayed ${viewModel.state.value}")
        throw AssertionError()
    }

    @Test
    fun logsInWhenTheUserApprovesInTheBrowser() {
        login(server.url())
        val url = (awaitState { it is LoginUrlState } as LoginUrlState).url
        assertTrue(url.startsWith(server.url() + "/index.php/login/v2/flow/"))
        assertFalse(tokens.isLoggedIn)

        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().close() // the browser
        awaitState { it == CompletedState }
        assertEquals(server.url(), tokens.credentials!!.serverUrl)
    }

    @Test
    fun unreachableServerShowsTheError() {
        login("http://127.0.0.1:1")
        val error = awaitState { it is ErrorState } as ErrorState
        assertTrue(error.message!!.isNotBlank())
        assertFalse(tokens.isLoggedIn)
    }

    @Test
    fun pollGivesUpAfterTheTokenLife() {
        login(server.url())
        awaitState { it is LoginUrlState }
        // Nobody approves: the poll keeps waiting until its deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoginFlowService.POLL_DEADLINE_MS))
        val error = awaitState { it is ErrorState } as ErrorState
        assertEquals(R.string.login_error_timeout, error.messageRes)
    }
}
