package app.notes.repository

import com.belvetra.data.local.SyncStatus

class DeleteNote(private val repo: NotesRepository, private val id: Long) {
  public suspend operator fun invoke() {
    val entity = repo.noteDao.getNoteById(id)
    // An unknown id does nothing.
    if (entity != null) {
      // Notes never uploaded are removed at once; synced ones wait for deletion on the server.
      if (entity.serverId == null) {
        repo.noteDao.deleteById(id)
      } else {
        // Only the sync status changes; every other field is copied unchanged.
        repo.noteDao.update(entity.copy(syncStatus = SyncStatus.PENDING_DELETE))
      }
    }
  }
}
