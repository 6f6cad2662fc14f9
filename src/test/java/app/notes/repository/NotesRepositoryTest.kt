/*
 * Exercises the notes repository against the harness's database, server API and token store under
 * Robolectric. The tests cover local create, update and filtered queries; deleting unsynced and
 * synced notes; two-way sync in which the server's copy wins a conflict; and a sync refused for
 * bad credentials that leaves local state as it was. Each test gets its own harness, stopped
 * afterwards, and runBlocking runs the suspend calls inline.
 */
package app.notes.repository

import com.belvetra.data.auth.Credentials
import com.belvetra.data.local.SyncStatus
import com.belvetra.data.remote.dto.NoteDto
import com.belvetra.support.AppHarness
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotesRepositoryTest {
    private val h = AppHarness()
    private val repo = h.repository
    private val api = h.api
    private val tokens = h.tokens

    @After
    fun tearDown() = h.stop()

    private fun logIn() = h.logIn()

    @Test
    fun createUpdateAndFilterLocally() = runBlocking {
        // createNote returns a nullable id, hence the !!; a null category is stored as the empty
        // string, as the assertion below checks.
        val id = repo.createNote("Shopping", "milk\neggs", null, false)!!
        repo.createNote("Plan", "- [ ] call", "Work", true)
        val created = repo.getNoteById(id)!!
        // A new note is DIRTY even though no one has logged in.
        assertEquals(SyncStatus.DIRTY, created.syncStatus)
        assertEquals("", created.category)

        repo.updateNote(id, "Shopping", "bread", "Home", false)
        assertEquals("bread", repo.getNoteById(id)!!.content)
        // Only categories in use are listed, in alphabetical order: Shopping has moved to Home,
        // and Plan is in Work.
        assertEquals(listOf("Home", "Work"), h.dao.getCategories().first())
        // Plan is both the only favourite and first alphabetically, so this order does not show
        // which of the two getAllNotes sorts by.
        assertEquals(listOf("Plan", "Shopping"), h.dao.getAllNotes().first().map { it.title })
        assertEquals(listOf("Plan"), h.dao.getFavoriteNotes().first().map { it.title })
        assertEquals(listOf("Shopping"), h.dao.getNotesByCategory("Home").first().map { it.title })
        // The partial word brea finds the note whose content is now bread.
        assertEquals(listOf("Shopping"), h.dao.searchNotes("brea").first().map { it.title })
    }

    @Test
    fun deleteRemovesUnsyncedNotesAndMarksSyncedOnes() = runBlocking {
        val local = repo.createNote("Local", "x", null, false)!!
        repo.deleteNote(local)
        // A note that was never synced is removed outright.
        assertNull(repo.getNoteById(local))

        logIn()
        val synced = repo.createNote("Synced", "y", null, false)!!
        // The note must be uploaded first, so that deleting it takes the synced path.
        assertTrue(repo.syncNotes().isSuccess)
        repo.deleteNote(synced)
        // Once uploaded, a deleted note is only marked PENDING_DELETE; the next sync removes it on
        // both sides.
        assertEquals(SyncStatus.PENDING_DELETE, repo.getNoteById(synced)!!.syncStatus)
        assertTrue(repo.syncNotes().isSuccess)
        assertNull(repo.getNoteById(synced))
        assertTrue(api.getNotes().isEmpty())
    }

    @Test
    fun syncUploadsDownloadsAndLetsTheServerWin() = runBlocking {
        logIn()
        val local = repo.createNote("Mine", "text", "Work", true)!!
        // Created directly on the server, so the sync must download it.
        val remote = api.createNote(NoteDto(title = "Theirs", content = "from the server"))
        // The flag is false before syncing; the last test checks it is false again after a
        // failure.
        assertFalse(repo.syncing.value)
        assertTrue(repo.syncNotes().isSuccess)

        val uploaded = repo.getNoteById(local)!!
        assertEquals(SyncStatus.SYNCED, uploaded.syncStatus)
        assertEquals(setOf("Mine", "Theirs"), api.getNotes().map { it.title }.toSet())
        // The downloaded copy is found locally by its server id.
        assertEquals("from the server", h.dao.getNoteByServerId(remote.id)!!.content)

        // A local edit goes up.
        repo.updateNote(local, "Mine", "edited here", "Work", true)
        assertTrue(repo.syncNotes().isSuccess)
        assertEquals("edited here", api.getNotes().first { it.id == uploaded.serverId }.content)

        // Both sides change the same note: the server's version wins.
        repo.updateNote(local, "Mine", "local edit", "Work", true)
        // Changes the same note on the server after the local edit, so both sides differ from the
        // last sync.
        api.updateNote(uploaded.serverId!!, NoteDto(title = "Mine", content = "server edit", category = "Work"))
        // A note deleted on the server disappears locally at the next sync, as the null check
        // below confirms.
        api.deleteNote(remote.id)
        assertTrue(repo.syncNotes().isSuccess)
        assertEquals("server edit", repo.getNoteById(local)!!.content)
        assertNull(h.dao.getNoteByServerId(remote.id))
    }

    @Test
    fun syncFailsWithoutChangesWhenTheServerRefuses() = runBlocking {
        // Credentials the server rejects, so the sync fails at login.
        tokens.saveCredentials(Credentials(h.server.url(), "nobody", "wrong"))
        val id = repo.createNote("Kept", "text", null, false)!!
        assertTrue(repo.syncNotes().isFailure)
        // The note stays DIRTY, so a later successful sync would still upload it.
        assertEquals(SyncStatus.DIRTY, repo.getNoteById(id)!!.syncStatus)
        // The syncing flag is reset even when the sync fails.
        assertFalse(repo.syncing.value)
    }
}
