package app.notes.ui2

import app.notes.repository.NotesRepository
import com.belvetra.data.local.NoteEntity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The notes of the latest filter, as the list screen's state. */
@OptIn(ExperimentalCoroutinesApi::class)
fun notesForFilters(repository: NotesRepository, filters: Flow<NoteFilter>): Flow<UiState> =
    filters.flatMapLatest { filter -> notesFor(repository, filter) }
        .map { notes -> if (notes.isEmpty()) EmptyState.INSTANCE else SuccessState(notes) }
        .catch { emit(ErrorState(it.message ?: it.toString())) }

private fun notesFor(repository: NotesRepository, filter: NoteFilter): Flow<List<NoteEntity>> = when (filter) {
    is ByCategoryFilter -> repository.noteDao.getNotesByCategory(filter.category)
    is SearchFilter -> repository.noteDao.searchNotes(filter.query)
    FavoritesFilter -> repository.noteDao.getFavoriteNotes()
    else -> repository.noteDao.getAllNotes()
}

/** Syncs with the server; a failure is told to the screen. */
suspend fun refreshTask(viewModel: NotesViewModel) {
    viewModel.repository.syncNotes().onFailure { viewModel.events.emit(it.message ?: it.toString()) }
}

/** Deletes a note (on the server at the sync that follows). */
suspend fun deleteNoteTask(viewModel: NotesViewModel, noteId: Long) {
    try {
        withContext(viewModel.repository.dispatcher) { viewModel.repository.deleteNote(noteId) }
    } catch (e: Exception) {
        viewModel.events.emit(e.message ?: e.toString())
        return
    }
    refreshTask(viewModel)
}
