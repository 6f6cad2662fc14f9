/*
 * Tests the note editor inside MainActivity through AppHarness, which supplies the app's
 * repository, DAO, API and a NotesServer and stops them after each test. The editor is reached by
 * navigating the nav host with a note_id argument, or by the add button for a new note. Text is
 * typed straight into the bound inputs. Results are read back from the view model, the repository,
 * DraftStorage and the server API after the looper has run.
 */
package com.belvetra.ui

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.editor.ErrorState
import app.notes.ui.CategoryPickerSheet
import com.belvetra.R
import com.belvetra.data.local.AppDatabase
import com.belvetra.data.local.DraftStorage
import com.belvetra.data.local.NoteDraft
import com.belvetra.data.local.SyncStatus
import com.belvetra.support.AppHarness
import com.belvetra.ui.editor.EditorFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.stop()

    /**
     * Finds the NavHostFragment in the activity's container; its child fragment manager holds the
     * fragments of the destinations.
     */
    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

    /**
     * The last child is taken as the screen just navigated to; the cast fails if the top
     * destination is not the editor.
     */
    private fun MainActivity.editor() = navHost().childFragmentManager.fragments.last() as EditorFragment

    private fun MainActivity.open(noteId: Long): EditorFragment {
        navHost().navController.navigate(R.id.note_editor, bundleOf("note_id" to noteId))
        h.idle()
        return editor()
    }

    private fun EditorFragment.type(title: String, content: String) {
        binding.titleInput.setText(title)
        binding.contentInput.setText(content)
    }

    @Test
    fun openingANoteLoadsItAndDropsAContentLineRepeatingTheTitle() = runBlocking {
        val id = h.repository.createNote("Plan", "Plan\n- [ ] call", "Work", true)!!
        h.app.settingsStorage.getPrefs().edit().putString("editor_font_size", "large").commit()
        val editor = h.startMain().open(id)
        // With editor_font_size set to large, the content size is expected to be 20 sp in pixels,
        // for example 40 px at a scaled density of 2.
        assertEquals(20f * h.app.resources.displayMetrics.scaledDensity, editor.binding.contentInput.textSize, 0.01f)

        assertEquals("Plan", editor.binding.titleInput.text.toString())
        // The stored content was "Plan\n- [ ] call", whose first line repeats the title. The
        // editor shows only "- [ ] call", and the repository copy is rewritten the same way on
        // opening.
        assertEquals("- [ ] call", editor.binding.contentInput.text.toString())
        assertEquals("Work", editor.binding.categoryChip.text.toString())
        assertTrue(editor.viewModel.pinnedState.value)
        assertEquals("- [ ] call", h.repository.getNoteById(id)!!.content)
    }

    @Test
    fun aDifferingDraftIsRestoredAndMarksTheNoteChanged() {
        val id = runBlocking { h.repository.createNote("Plan", "call", "", false)!! }
        // The draft differs from the stored note only in content, "call mum" against "call". That
        // is enough for the editor to load it and mark the note dirty.
        DraftStorage(h.app).saveDraft(id, NoteDraft("Plan", "call mum", "", false))
        val editor = h.startMain().open(id)

        assertEquals("call mum", editor.binding.contentInput.text.toString())
        assertTrue(editor.viewModel.dirtyState.value)
        assertEquals(View.VISIBLE, editor.binding.fabRevert.visibility)
    }

    @Test
    fun aNewNoteIsSavedFromTheMenuAndSynced() = runBlocking {
        h.logIn()
        val main = h.startMain()
        main.findViewById<View>(R.id.fab_add).performClick()
        h.idle()
        main.editor().type("Idea", "text")

        // Saving while logged in is expected to push the note to the server, so both the server
        // list and the local SYNCED status show it.
        shadowOf(main).clickMenuItem(R.id.action_save)
        h.idle()
        assertEquals(listOf("Idea"), h.api.getNotes().map { it.title })
        assertEquals(SyncStatus.SYNCED, h.dao.getAllNotesOnce().single().syncStatus)
        // Saved once: a second save updates the same note.
        shadowOf(main).clickMenuItem(R.id.action_save)
        h.idle()
        assertEquals(1, h.dao.getAllNotesOnce().size)
    }

    @Test
    fun backWithChangesAsksAndSavesOnSave() = runBlocking {
        val id = h.repository.createNote("Plan", "call", "", false)!!
        val main = h.startMain()
        main.open(id).type("Plan", "call mum")

        // Back with unsaved changes opens a confirm dialog; its positive button saves, then leaves
        // for the notes list.
        main.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        h.idle()
        assertEquals("call mum", h.repository.getNoteById(id)!!.content)
        assertEquals(R.id.nav_notes, main.navHost().navController.currentDestination!!.id)
    }

    @Test
    fun aNewNoteStartsFromTheStoredDraftAndDiscardDropsIt() {
        DraftStorage(h.app).saveDraft(null, NoteDraft("Idea", "half written", "", false))
        val main = h.startMain()
        main.findViewById<View>(R.id.fab_add).performClick()
        h.idle()
        val editor = main.editor()
        assertEquals("Idea", editor.binding.titleInput.text.toString())
        assertEquals("half written", editor.binding.contentInput.text.toString())

        // Here the negative button of the same dialog discards. The editor leaves without saving,
        // and the new-note draft kept under the null id is removed.
        main.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        h.idle()
        assertEquals(R.id.nav_notes, main.navHost().navController.currentDestination!!.id)
        assertNull(DraftStorage(h.app).getDraft(null))
    }

    @Test
    fun aFailedSaveShowsTheErrorKeepsTheDraftAndStays() = runBlocking {
        val id = h.repository.createNote("Plan", "call", "", false)!!
        val main = h.startMain()
        val editor = main.open(id)
        editor.type("Plan", "call mum")
        // onPause() stores the typed text as a draft before the Room database is closed. Closing
        // it makes the next save fail, while the draft keeps the text.
        editor.onPause()
        (h.component.databaseProvider.get() as AppDatabase).close()

        shadowOf(main).clickMenuItem(R.id.action_save)
        h.idle()
        assertTrue(editor.viewModel.editorState.value is ErrorState)
        assertEquals("call mum", DraftStorage(h.app).getDraft(id)!!.content)
        // Save on leaving fails the same way, and the editor stays open.
        main.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        h.idle()
        assertEquals(R.id.note_editor, main.navHost().navController.currentDestination!!.id)
    }

    @Test
    fun withoutConfirmationBackSavesAndLeavingKeepsADraft() = runBlocking {
        val id = h.repository.createNote("Plan", "call", "", false)!!
        val main = h.startMain()
        main.open(id).type("Plan", "unsaved")
        // onPause() writes the draft, as leaving the app would.
        main.editor().onPause()
        assertEquals("unsaved", DraftStorage(h.app).getDraft(id)!!.content)

        // With confirm_save_on_exit off, back saves without a dialog, and the successful save also
        // clears the note's draft.
        h.app.settingsStorage.getPrefs().edit().putBoolean("confirm_save_on_exit", false).commit()
        main.onBackPressedDispatcher.onBackPressed()
        h.idle()
        assertEquals("unsaved", h.repository.getNoteById(id)!!.content)
        assertNull(DraftStorage(h.app).getDraft(id))
    }

    @Test
    fun aTapOnATaskInThePreviewTogglesIt() = runBlocking {
        // The middle line is an empty task, which the editor drops on opening, so the first line
        // of the preview is the milk task.
        val id = h.repository.createNote("List", "- [ ] milk\n- [ ]\n- [x] bread", "", false)!!
        val editor = h.startMain().open(id)
        // An existing note opens in the preview; empty task lines are dropped.
        assertEquals(View.VISIBLE, editor.binding.previewScroll.visibility)
        assertEquals("- [ ] milk\n- [x] bread", editor.binding.contentInput.text.toString())

        val preview = editor.binding.previewView
        val y = preview.totalPaddingTop + preview.layout.getLineTop(0) + 1f
        val now = SystemClock.uptimeMillis()
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, y, 0))
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, y, 0))
        assertEquals("- [x] milk\n- [x] bread", editor.binding.contentInput.text.toString())
    }

    @Test
    fun aCategoryPickedInTheSheetIsSetOnTheNote() = runBlocking {
        h.repository.createNote("Other", "x", "Home", false)
        val main = h.startMain()
        main.findViewById<View>(R.id.fab_add).performClick()
        h.idle()
        val editor = main.editor()
        editor.binding.categoryChip.performClick()
        h.idle()

        // The picker is shown in the editor's child fragment manager; single() fails if any other
        // child fragment is present.
        val sheet = editor.childFragmentManager.fragments.single() as CategoryPickerSheet
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view_categories)
        // Home is offered only because the note created at the start uses it, so its row is in the
        // list.
        val home = (0 until rows.childCount).map { rows.getChildAt(it) }.first {
            it.findViewById<android.widget.TextView>(R.id.text_view_category_name).text == "Home"
        }
        home.performClick()
        h.idle()
        assertEquals("Home", editor.viewModel.categoryState.value)
        assertEquals("Home", editor.binding.categoryChip.text.toString())

        // A category no note has yet is created from what is typed.
        editor.binding.categoryChip.performClick()
        h.idle()
        // last() rather than single() takes the sheet opened by the second click.
        val next = editor.childFragmentManager.fragments.last() as CategoryPickerSheet
        next.requireView().findViewById<android.widget.EditText>(R.id.edit_text_new_category).setText("Travel")
        h.idle()
        next.requireView().findViewById<View>(R.id.new_category_container).performClick()
        h.idle()
        assertEquals("Travel", editor.viewModel.categoryState.value)
    }

    @Test
    fun deleteInTheEditorLeavesAndDeletesOnTheServer() = runBlocking {
        h.logIn()
        val id = h.repository.createNote("Gone", "x", "", false)!!
        val main = h.startMain()
        // Delete is done while logged in, so the note goes locally and on the server, and the
        // editor returns to the notes list.
        main.open(id).binding.fabDelete.performClick()
        h.idle()
        assertNull(h.repository.getNoteById(id))
        assertTrue(h.api.getNotes().isEmpty())
        assertEquals(R.id.nav_notes, main.navHost().navController.currentDestination!!.id)
    }
}
