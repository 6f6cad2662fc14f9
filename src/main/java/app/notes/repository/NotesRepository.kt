package app.notes.repository

import api.NotesApi
import com.belvetra.data.auth.TokenStorage
import com.belvetra.data.local.NoteDao
import com.belvetra.data.local.NoteEntity
import com.belvetra.data.remote.dto.NoteDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class NotesRepository(internal val noteDao: NoteDao,
    private val notesApi: NotesApi,
    tokenStorage: TokenStorage) {
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
  private val logTag: String = "NotesRepository"
  /**
   * Internal so the note use cases can hold the same lock as the remote fetch.
   */
  internal val mutex: Mutex = Mutex()
  private val syncingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
  public val syncing: StateFlow<Boolean> = syncingState.asStateFlow()
  suspend fun fetchRemoteNotes(): Result<Unit> = withContext(dispatcher) {
    // Failures, including ones raised while waiting for the lock, come back as a failed Result
    // instead of being thrown.
    runCatching {
      mutex.withLock {
      }
    }
  }
  // Compares etags when both sides have one, otherwise the modification times.
  private fun isRemoteNewer(dto: NoteDto, entity: NoteEntity): Boolean {
    // Any etag mismatch counts as remote-newer, even when the remote modification time is older.
    return if (dto.etag != null && entity.etag != null) dto.etag != entity.etag else
        dto.modified > entity.modified
  }


}
