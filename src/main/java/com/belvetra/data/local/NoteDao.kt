/*
 * Declares the note table's queries. The Flow members give live results that update as the table
 * changes, and the suspend members read or write once.
 */
package com.belvetra.data.local

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

/** Reads and writes the `notes` table; [NoteDao_Impl] holds the SQL. */
@Dao
interface NoteDao {
    fun getAllNotes(): Flow<List<NoteEntity>>
    fun getFavoriteNotes(): Flow<List<NoteEntity>>
    fun getNotesByCategory(category: String): Flow<List<NoteEntity>>
    fun searchNotes(query: String): Flow<List<NoteEntity>>
    fun getCategories(): Flow<List<String>>
    suspend fun getAllNotesOnce(): List<NoteEntity>
    /**
     * Returns null when no row has that id.
     */
    suspend fun getNoteById(id: Long): NoteEntity?
    suspend fun getNoteByServerId(serverId: Long): NoteEntity?
    suspend fun insert(note: NoteEntity): Long
    suspend fun update(note: NoteEntity)
    suspend fun deleteById(id: Long)
    suspend fun clearAll()
}
