/*
 * Builds a new note row marked DIRTY, so the next sync uploads it, and inserts it locally.
 */
package app.notes.repository

import com.belvetra.data.local.NoteEntity
import com.belvetra.data.local.SyncStatus

class CreateNote(
    private val title: String,
    private val content: String,
    private val category: String?,
    private val favorite: Boolean,
    private val repo: NotesRepository,
) {
    public suspend operator fun invoke(): Long? {
        // The modified time is in epoch seconds, for example 12345678 ms becomes 12345, and a null
        // category is stored as an empty string.
        val entity: NoteEntity = NoteEntity(
            title = this.title,
            content = this.content,
            category = this.category ?: "",
            favorite = this.favorite,
            modified = System.currentTimeMillis() / 1000L,
            syncStatus = SyncStatus.DIRTY
        )

        return this.repo.noteDao.insert(entity)

    }
}
