/*
 * Overwrites an existing note's fields locally and marks it DIRTY for upload on the next sync; an
 * unknown id is ignored.
 */
package app.notes.repository

import com.belvetra.data.local.SyncStatus

class UpdateNote(
    private val repo: NotesRepository,
    private val id: Long,
    private val title: String,
    private val content: String,
    private val category: String?,
    private val favorite: Boolean,
) {
  public suspend operator fun invoke() {
    val entity = repo.noteDao.getNoteById(id)
    if (entity != null) {
      // copy keeps id and serverId, so sync updates the same server note; modified is in epoch
      // seconds.
      repo.noteDao.update(
          entity.copy(
              title = title,
              content = content,
              category = category ?: "",
              favorite = favorite,
              modified = System.currentTimeMillis() / 1000L,
              syncStatus = SyncStatus.DIRTY
          )
      )
    }
  }
}
