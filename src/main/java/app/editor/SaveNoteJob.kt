package app.editor

import kotlinx.coroutines.withContext

suspend fun saveNoteJob(
    viewModel: NoteEditorViewModel,
    title: String,
    content: String,
    category: String,
    isFavorite: Boolean,
) = with(viewModel) {
    editorState.value = EditorState.Saving
    try {
        val savedId = draftId
        // A null draftId means this editor holds a new note, so it is created rather than updated.
        if (savedId == null) {
            draftId = withContext(repository.dispatcher) {
                repository.createNote(title, content, category, isFavorite)
            }
        } else {
            repository.updateNote(savedId, title, content, category, isFavorite)
        }

        // Clear the saved draft
        draftStorage.clearDraft(savedId)
        // The draft kept under the null key is cleared on every save, along with this note's
        // draft.
        draftStorage.clearDraft(null)

        // The saved values are the new baseline, so they no longer count as changes.
        initialTitle = title
        initialContent = content
        initialCategory = category
        initialPinned = isFavorite
        dirtyState.value = false
        repository.syncNotes()
        editorState.value = EditorState.Saved
    } catch (e: Exception) {
        // The save failed: the drafts stay and the error is shown.
        editorState.value = ErrorState(e.message, null, 2)
    }
}
