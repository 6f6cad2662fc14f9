/*
 * Reads one locally stored note by local id, returning null if none.
 */
package app.notes.repository

import com.belvetra.data.local.NoteEntity

class GetNoteById(private val repo: NotesRepository, private val id: Long) {
  public suspend operator fun invoke(): NoteEntity? {
    return this.repo.noteDao.getNoteById(this.id)
  }
}
