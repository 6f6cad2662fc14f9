/*
 * Loads a note into the view model by fetching it on the repository's dispatcher and stripping a
 * first content line that repeats the title. It then sets the initial baseline values and shows
 * either a differing stored draft or the note itself. Stripped notes are written back and synced,
 * and a missing note or any exception ends in an error state.
 */
package app.editor

import com.belvetra.R
import kotlinx.coroutines.withContext

suspend fun loadNoteJob(viewModel: NoteEditorViewModel, noteId: Long) = with(viewModel) {
    try {
        val note = withContext(repository.dispatcher) { repository.getNoteById(noteId) }
        if (note == null) {
            // With no note for this id, not-found is reported and the editing fields are left
            // untouched.
            editorState.value = ErrorState(null, R.string.error_note_not_found, 1)
            return@with
        }

        draftId = note.id

        // A note whose first content line repeats its title gets that line stripped from the content
        val safeTitle = note.title.trim()
        val firstContentLine = note.content.substringBefore('\n').trim()
        val corrupted =
            safeTitle.isNotBlank() && firstContentLine == safeTitle
        val newCleanContent = if (corrupted) {
            // For example, title "Shopping" with content "Shopping\nMilk" becomes "Milk", and
            // content "Shopping" with no newline becomes empty.
            note.content.substringAfter('\n', "").trimStart('\r', '\n')
        } else {
            note.content
        }

        // Initial values of the loaded note
        initialTitle = note.title
        initialContent = newCleanContent
        initialCategory = note.category
        initialPinned = note.favorite

        val draft = draftStorage.getDraft(note.id)
        // The draft is used only if some field differs from the loaded note, and using it marks
        // the editor dirty.
        if (draft != null && (
                draft.title != note.title ||
                    draft.content != newCleanContent ||
                    draft.category != note.category ||
                    draft.isFavorite != note.favorite
                )
        ) {
            titleState.value = draft.title
            contentState.value = draft.content
            categoryState.value = draft.category
            pinnedState.value = draft.isFavorite
            dirtyState.value = true
        } else {
            titleState.value = note.title
            contentState.value = newCleanContent
            categoryState.value = note.category
            pinnedState.value = note.favorite
            dirtyState.value = false
        }

        if (corrupted) {
            // Persisting the stripped content keeps the duplicate line from coming back on the
            // next load.
            repository.updateNote(note.id, note.title, newCleanContent, note.category, note.favorite)
            repository.syncNotes()
        }

        editorState.value = EmptyState.INSTANCE
    } catch (e: Exception) {
        // Failures in fetching, draft lookup, update or sync all end here.
        editorState.value = ErrorState(e.message, null, 2)
    }
}
