package app.notes.repository

import android.app.Application
import androidx.room.Room
import app.api.AuthInterceptor
import app.api.NotesApi
import com.belvetra.data.auth.Credentials
import com.belvetra.data.auth.TokenStorage
import com.belvetra.data.local.AppDatabase
import com.belvetra.data.local.SyncStatus
import com.belvetra.data.remote.dto.NoteDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.NotesServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotesRepositoryTest {
    private val server = NotesServer.start(0)
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val tokens = TokenStorage(context)
    private val api = Retrofit.Builder().baseUrl("https://placeholder.invalid/index.php/apps/notes/api/v1/")
        .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(tokens)).build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(NotesApi::class.java)
    private val repo = NotesRepository(db.noteDao(), api, tokens)

    @After
    fun tearDown() {
        db.close()
        server.stop()
    }

    /** Logs in to the stand-in server the way the login flow does, and keeps the credentials. */
    private fun logIn(): Credentials {
        val http = OkHttpClient()
        val start = http.newCall(okhttp3.Request.Builder().url(server.url() + "/index.php/login/v2")
            .post(okhttp3.RequestBody.create(null, ByteArray(0))).build()).execute().body!!.string()
        val login = Regex("\"login\":\"([^\"]+)\"").find(start)!!.groupValues[1]
        val token = Regex("\"token\":\"([^\"]+)\"").find(start)!!.groupValues[1]
        http.newCall(okhttp3.Request.Builder().url(login).build()).execute().close()
        val poll = http.newCall(okhttp3.Request.Builder().url(server.url() + "/index.php/login/v2/poll")
            .post(okhttp3.FormBody.Builder().add("token", token).build()).build()).execute().body!!.string()
        val field = { name: String -> Regex("\"$name\":\"([^\"]+)\"").find(poll)!!.groupValues[1] }
        val credentials = Credentials(field("server"), field("loginName"), field("appPassword"))
        assertTrue(tokens.saveCredentials(credentials))
        return credentials
    }

    @Test
    fun createUpdateAndFilterLocally() = runBlocking {
        val id = repo.createNote("Shopping", "milk\neggs", null, false)!!
        repo.createNote("Plan", "- [ ] call", "Work", true)
        val created = repo.getNoteById(id)!!
        assertEquals(SyncStatus.DIRTY, created.syncStatus)
        assertEquals("", created.category)

        repo.updateNote(id, "Shopping", "bread", "Home", false)
        assertEquals("bread", repo.getNoteById(id)!!.content)
        assertEquals(listOf("Home", "Work"), db.noteDao().getCategories().first())
        assertEquals(listOf("Plan", "Shopping"), db.noteDao().getAllNotes().first().map { it.title })
        assertEquals(listOf("Plan"), db.noteDao().getFavoriteNotes().first().map { it.title })
        assertEquals(listOf("Shopping"), db.noteDao().getNotesByCategory("Home").first().map { it.title })
        assertEquals(listOf("Shopping"), db.noteDao().searchNotes("brea").first().map { it.title })
    }

    @Test
    fun deleteRemovesUnsyncedNotesAndMarksSyncedOnes() = runBlocking {
        val local = repo.createNote("Local", "x", null, false)!!
        repo.deleteNote(local)
        assertNull(repo.getNoteById(local))

        logIn()
        val synced = repo.createNote("Synced", "y", null, false)!!
        assertTrue(repo.syncNotes().isSuccess)
        repo.deleteNote(synced)
        assertEquals(SyncStatus.PENDING_DELETE, repo.getNoteById(synced)!!.syncStatus)
        assertTrue(repo.syncNotes().isSuccess)
        assertNull(repo.getNoteById(synced))
        assertTrue(api.getNotes().isEmpty())
    }

    @Test
    fun syncUploadsDownloadsAndLetsTheServerWin() = runBlocking {
        logIn()
        val local = repo.createNote("Mine", "text", "Work", true)!!
        val remote = api.createNote(NoteDto(title = "Theirs", content = "from the server"))
        assertFalse(repo.syncing.value)
        assertTrue(repo.syncNotes().isSuccess)

        val uploaded = repo.getNoteById(local)!!
        assertEquals(SyncStatus.SYNCED, uploaded.syncStatus)
        assertEquals(setOf("Mine", "Theirs"), api.getNotes().map { it.title }.toSet())
        assertEquals("from the server", db.noteDao().getNoteByServerId(remote.id)!!.content)

        // Both sides change the same note: the server's version wins.
        repo.updateNote(local, "Mine", "local edit", "Work", true)
        api.updateNote(uploaded.serverId!!, NoteDto(title = "Mine", content = "server edit", category = "Work"))
        api.deleteNote(remote.id)
        assertTrue(repo.syncNotes().isSuccess)
        assertEquals("server edit", repo.getNoteById(local)!!.content)
        assertNull(db.noteDao().getNoteByServerId(remote.id))
    }

    @Test
    fun syncFailsWithoutChangesWhenTheServerRefuses() = runBlocking {
        tokens.saveCredentials(Credentials(server.url(), "nobody", "wrong"))
        val id = repo.createNote("Kept", "text", null, false)!!
        assertTrue(repo.syncNotes().isFailure)
        assertEquals(SyncStatus.DIRTY, repo.getNoteById(id)!!.syncStatus)
        assertFalse(repo.syncing.value)
    }
}
