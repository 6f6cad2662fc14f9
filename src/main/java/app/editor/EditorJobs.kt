package app.editor

import kotlinx.coroutines.withContext

/** Saves the note, then leaves the editor; a failed save stays in it. */
suspend fun saveAndExitJob(viewModel: NoteEditorViewModel, title: String, content: String, category: String, isFavorite: Boolean) {
    saveNoteJob(viewModel, title, content, category, isFavorite)
    if (viewModel.editorState.value == EditorState.Saved) viewModel.editorState.value = ClearedState.INSTANCE
}

/** Deletes the note (on the server at the sync that follows), then leaves the editor. */
suspend fun deleteNoteJob(viewModel: NoteEditorViewModel, noteId: Long) = with(viewModel) {
    try {
        withContext(repository.dispatcher) { repository.deleteNote(noteId) }
        repository.syncNotes()
        editorState.value = ClearedState.INSTANCE
    } catch (e: Exception) {
        editorState.value = ErrorState(e.message, null, 2)
    }
}
