/*
 * Keeps notes in a local database and reconciles them with a remote API. Local edits go through
 * small one-shot classes that mark rows DIRTY or PENDING_DELETE. Sync first pulls server notes and
 * then pushes those marks. The shared mutex keeps sync and wiping all notes from running at once.
 * syncNotes exposes progress through a StateFlow, and sync is skipped while no login is stored.
 */
package app.notes.repository

import app.api.NotesApi
import com.belvetra.data.auth.TokenStorage
import com.belvetra.data.local.NoteDao
import com.belvetra.data.local.NoteEntity
import com.belvetra.data.local.SyncStatus
import com.belvetra.data.remote.dto.NoteDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class NotesRepository(@JvmField internal val noteDao: NoteDao,
    private val notesApi: NotesApi,
    private val tokenStorage: TokenStorage) {
  val dispatcher: CoroutineDispatcher = Dispatchers.IO
  private val logTag: String = "NotesRepository"
  /**
   * Shared with ClearAllNotes, so a wipe and a sync never interleave.
   */
  internal val mutex: Mutex = Mutex()
  private val syncingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
  @JvmField public val syncing: StateFlow<Boolean> = syncingState.asStateFlow()
  /**
   * The work runs on the IO dispatcher, and any exception, including an HttpException from sync,
   * comes back as a failed Result rather than being thrown.
   */
  suspend fun fetchRemoteNotes(): Result<Unit> = withContext(dispatcher) {
    runCatching {
      mutex.withLock {
        if (tokenStorage.isLoggedIn()) sync()
      }
    }
  }

  /** The server wins a conflict; then deletions and local changes are sent up. */
  private suspend fun sync() {
    val remote = notesApi.getNotes()
    for (dto in remote) {
      val local = noteDao.getNoteByServerId(dto.id)
      // Unknown server notes become new rows; known ones are overwritten only when not awaiting
      // deletion and the server copy is newer.
      if (local == null) noteDao.insert(dto.toEntity(0))
      else if (local.syncStatus != SyncStatus.PENDING_DELETE && isRemoteNewer(dto, local)) noteDao.update(dto.toEntity(local.id))
    }
    // Built after the pull loop. A SYNCED row whose server id is absent here was removed remotely,
    // so it is dropped locally.
    val remoteIds = remote.map { it.id }.toSet()
    for (local in noteDao.getAllNotesOnce()) {
      val serverId = local.serverId
      when (local.syncStatus) {
        SyncStatus.SYNCED -> if (serverId != null && serverId !in remoteIds) noteDao.deleteById(local.id)
        SyncStatus.PENDING_DELETE -> {
          // A row never uploaded needs no call, and a 404 means the server already lacks it, so
          // both just delete the row; other failures end the sync through the exception.
          val response = if (serverId == null) null else notesApi.deleteNote(serverId)
          if (response == null || response.isSuccessful || response.code() == 404) noteDao.deleteById(local.id)
          else throw HttpException(response)
        }
        SyncStatus.DIRTY -> {
          val body = NoteDto(title = local.title, content = local.content, category = local.category,
              favorite = local.favorite, modified = local.modified)
          // An update answered with 404 means the server no longer has the note, so it is created
          // again. Either way the returned DTO replaces the row under the same local id.
          val dto = if (serverId == null) notesApi.createNote(body) else try {
            notesApi.updateNote(serverId, body)
          } catch (e: HttpException) {
            if (e.code() == 404) notesApi.createNote(body) else throw e
          }
          noteDao.update(dto.toEntity(local.id))
        }
      }
    }
  }

  /**
   * The DTO id becomes serverId, and the given local id picks the row.
   */
  private fun NoteDto.toEntity(localId: Long) = NoteEntity(id = localId, serverId = id, title = title,
      content = content, category = category, favorite = favorite, modified = modified, etag = etag)

  /** Sets [syncing] while the notes are synced with the server. */
  suspend fun syncNotes(): Result<Unit> {
    // The finally resets the flag even when the call throws or is cancelled.
    syncingState.value = true
    try {
      return fetchRemoteNotes()
    } finally {
      syncingState.value = false
    }
  }

  /** Runs after a login is saved: notes of an earlier account go. */
  suspend fun clearAllNotes() = ClearAllNotes(this)()

  suspend fun getNoteById(id: Long): NoteEntity? = GetNoteById(this, id)()

  suspend fun createNote(title: String, content: String, category: String?, favorite: Boolean): Long? =
      CreateNote(title, content, category, favorite, this)()

  suspend fun updateNote(id: Long, title: String, content: String, category: String?, favorite: Boolean) =
      UpdateNote(this, id, title, content, category, favorite)()

  suspend fun deleteNote(id: Long) = DeleteNote(this, id)()
  // Compares etags when both sides have one, otherwise the modification times.
  private fun isRemoteNewer(dto: NoteDto, entity: NoteEntity): Boolean {
    // Example: etags "a" and "b" count as newer even if modified is older; with an etag missing on
    // either side, modified 200 beats 150.
    return if (dto.etag != null && entity.etag != null) dto.etag != entity.etag else
        dto.modified > entity.modified
  }


}
