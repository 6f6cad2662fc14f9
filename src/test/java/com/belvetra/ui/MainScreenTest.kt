/*
 * Tests the notes list in MainActivity through AppHarness. Cards are read from the RecyclerView's
 * attached children, and a text view that is not visible reads as null. Notes are created through
 * the repository or directly on the server API, with or without logging in first. The checks cover
 * sync on start, pull to refresh, category and search filters, long-press delete, and the app lock
 * overlay.
 */
package com.belvetra.ui

import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import com.belvetra.R
import com.belvetra.data.local.SyncStatus
import com.belvetra.data.remote.dto.NoteDto
import com.belvetra.support.AppHarness
import com.belvetra.ui.notes.NotesFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.stop()

    private fun MainActivity.notesFragment() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .childFragmentManager.fragments.first() as NotesFragment

    /**
     * Only cards currently laid out are children of the RecyclerView; that is enough for the few
     * notes these tests create.
     */
    private fun MainActivity.cards(): List<View> {
        val list = findViewById<RecyclerView>(R.id.recycler_view_notes)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Returning null for a hidden view lets a test tell an absent field from an empty one.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun listShowsTheSyncedNotesOnCards() = runBlocking {
        h.logIn()
        // The server copy's content starts with a line repeating the title, and the card shows
        // only the rest, milk.
        h.api.createNote(NoteDto(title = "Shopping", content = "Shopping\nmilk", category = "Home", favorite = true))
        h.repository.createNote("Local", "only here", null, false)

        val main = h.startMain()
        val card = main.cards().first { it.text(R.id.text_view_title) == "Shopping" }
        assertEquals("milk", card.text(R.id.text_view_content))
        assertEquals("Home", card.text(R.id.text_view_category))
        assertEquals(View.GONE, card.findViewById<View>(R.id.image_view_sync).visibility)
        assertEquals(setOf("Shopping", "Local"), h.api.getNotes().map { it.title }.toSet())
        // The local note made before start reaches the server through the sync that runs once the
        // screen starts, and it is marked SYNCED.
        assertEquals(SyncStatus.SYNCED, h.dao.getAllNotesOnce().first { it.title == "Local" }.syncStatus)

        // A pull syncs again, and the spinner stops when the sync ends.
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The spinner is switched on by hand because the refresh is started through the view
        // model, not by a swipe.
        refresh.isRefreshing = true
        main.notesFragment().notesViewModel.refresh()
        h.idle()
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun drawerCategoryAndSearchFilterTheList() = runBlocking {
        h.repository.createNote("Milk", "buy", "Home", false)
        h.repository.createNote("Report", "write", "Work", false)
        val main = h.startMain()
        // Not logged in: the notes stay unsynced, and the cards say so.
        assertTrue(main.cards().all { it.findViewById<View>(R.id.image_view_sync).visibility == View.VISIBLE })
        val menu = main.binding.navView.menu
        // The Home item is in the drawer only because a note uses that category; performing its
        // action filters as a tap would.
        val home = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Home" }

        (menu as MenuBuilder).performItemAction(home, 0)
        h.idle()
        assertEquals("Home", main.supportActionBar!!.title)
        assertEquals(listOf("Milk"), main.cards().map { it.text(R.id.text_view_title) })

        val search = main.binding.toolbar.menu.findItem(R.id.action_search)
        search.expandActionView()
        val searchView = search.actionView as SearchView
        searchView.setQuery("nothing like it", false)
        h.idle()
        assertEquals("No notes match your search", main.findViewById<TextView>(R.id.text_view_empty).text.toString())
        // The close button clears the text, and then closes the search.
        val close = searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn)
        close.performClick()
        close.performClick()
        h.idle()
        assertEquals(2, main.cards().size)
    }

    @Test
    fun longPressDeletesAfterConfirmation() = runBlocking {
        h.logIn()
        h.repository.createNote("Old", "text", null, false)
        val main = h.startMain()
        // The note has a server id only because logging in before start let the start sync upload
        // it; the last check looks for that id.
        val serverId = h.dao.getAllNotesOnce().single().serverId!!

        main.cards().single().performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // In this dialog the negative button confirms the delete.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        h.idle()
        assertTrue(h.dao.getAllNotesOnce().isEmpty())
        assertTrue(h.api.getNotes().none { it.id == serverId })
    }

    @Test
    fun withoutConfirmationLongPressRemovesANeverSyncedNoteAtOnce() = runBlocking {
        h.app.settingsStorage.getPrefs().edit().putBoolean("confirm_delete_note", false).commit()
        // Not logged in, so the note never reaches the server and its removal touches only the
        // local row.
        h.repository.createNote("Draft", "text", null, false)
        val main = h.startMain()

        main.cards().single().performLongClick()
        h.idle()
        assertTrue(h.dao.getAllNotesOnce().isEmpty())
        assertEquals("No notes yet", main.findViewById<TextView>(R.id.text_view_empty).text.toString())
    }

    @Test
    fun appLockCoversTheNotesUntilUnlocked() {
        h.logIn()
        h.app.settingsStorage.getPrefs().edit().putBoolean("app_lock_enabled", true).commit()
        val main = h.startMain()
        assertEquals(View.VISIBLE, main.binding.overlay.visibility)
        // FLAG_SECURE blocks screenshots and the recents thumbnail; it is set while locked and
        // cleared once unlocked.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        // Robolectric completes the pending biometric prompt as a successful authentication.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        h.idle()
        assertEquals(View.GONE, main.binding.overlay.visibility)
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)

        // Leaving the app covers the notes at once, before the recents preview is taken.
        h.screens.single().pause().stop()
        // Pausing and stopping the tracked controller is the same as leaving the app. The overlay
        // is back with no idle call, so those callbacks set it at once.
        assertEquals(View.VISIBLE, main.binding.overlay.visibility)
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }
}
