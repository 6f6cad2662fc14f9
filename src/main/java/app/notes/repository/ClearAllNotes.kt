/*
 * Wipes every stored note under the repository mutex, so sync never overlaps it.
 */
package app.notes.repository

import kotlinx.coroutines.sync.withLock

class ClearAllNotes(private val repo: NotesRepository) {
  public suspend operator fun invoke() {
    repo.mutex.withLock {
      repo.noteDao.clearAll()
    }
  }


}
