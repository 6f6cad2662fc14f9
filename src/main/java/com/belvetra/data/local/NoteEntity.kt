package com.belvetra.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of the `notes` table that AppDatabase_Impl creates; `modified` is in epoch seconds. */
@Entity(tableName = "notes")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val serverId: Long? = null,
    val title: String,
    val content: String,
    val category: String = "",
    val favorite: Boolean = false,
    val modified: Long,
    val etag: String? = null,
    val syncStatus: SyncStatus = SyncStatus.SYNCED
) {
    /** What a card shows: the whole content, first line included. */
    val excerpt: String get() = content
}
