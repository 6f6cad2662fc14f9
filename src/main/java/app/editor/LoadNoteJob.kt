package app.editor

import com.belvetra.R
import kotlinx.coroutines.withContext

/**
 * Any exception while loading ends in an Error state carrying its message, so no failure escapes
 * this job.
 */
suspend fun loadNoteJob(viewModel: NoteEditorViewModel, noteId: Long) = with(viewModel) {
    try {
        val note = withContext(repository.dispatcher) { repository.getNoteById(noteId) }
        if (note == null) {
            editorState.value = EditorState.Error(messageRes = R.string.error_note_not_found)
            return@with
        }

        draftId = note.id

        // A note whose first content line repeats its title gets that line stripped from the content
        val safeTitle = note.title.trim()
        val firstContentLine = note.content.substringBefore('\n').trim()
        // Title "Shop" with content "Shop\nmilk" gives content "milk"; a blank title never strips
        // anything.
        val corrupted =
            safeTitle.isNotBlank() && firstContentLine == safeTitle
        val newCleanContent = if (corrupted) {
            // Content with no newline becomes empty, because the fallback here is "".
            note.content.substringAfter('\n', "").trimStart('\r', '\n')
        } else {
            note.content
        }

        // Initial values of the loaded note
        initialTitle = note.title
        // The cleaned content is the baseline, so the duplicated title line alone never counts as
        // an edit.
        initialContent = newCleanContent
        initialCategory = note.category
        initialPinned = note.favorite

        val draft = draftStorage.getDraft(note.id)
        // A draft identical to the note is ignored; only a differing draft is restored and marks
        // the editor dirty.
        if (draft != null && (
                draft.title != note.title ||
                    draft.content != newCleanContent ||
                    draft.category != note.category ||
                    draft.isFavorite != note.favorite
                )
        ) {
            title.value = draft.title
            content.value = draft.content
            category.value = draft.category
            isPinned.value = draft.isFavorite
            isDirty.value = true
        } else {
            title.value = note.title
            content.value = newCleanContent
            category.value = note.category
            isPinned.value = note.favorite
            isDirty.value = false
        }

        // The cleanup is written back and synced only after the editor fields are filled.
        if (corrupted) {
            repository.updateNote(note.id, note.title, newCleanContent, note.category, note.favorite)
            repository.syncNotes()
        }

        editorState.value = EditorState.Ready
    } catch (e: Exception) {
        editorState.value = EditorState.Error(e.message)
    }
}
