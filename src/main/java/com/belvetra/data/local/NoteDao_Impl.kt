/*
 * Runs each NoteDao call as hand-written SQL on Room's connection API. Live reads go through
 * queryFlow, which Room re-runs whenever the notes table changes, and one-shot reads go through
 * query. Writes go through write or insert, all on performSuspending. bind and read share one
 * column order, id through syncStatus, so any change to the table's columns must update both.
 */
package com.belvetra.data.local

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/** The Room 2.7 implementation of [NoteDao] for the schema of AppDatabase_Impl. */
class NoteDao_Impl(private val __db: RoomDatabase) : NoteDao {
    /**
     * Favorites first, then newest edit first, shared by every live list except favorites.
     */
    private val order = "ORDER BY favorite DESC, modified DESC"

    override fun getAllNotes(): Flow<List<NoteEntity>> = queryFlow("SELECT * FROM notes $order")

    /**
     * Every row here is a favorite, so only modified orders them.
     */
    override fun getFavoriteNotes(): Flow<List<NoteEntity>> =
        queryFlow("SELECT * FROM notes WHERE favorite = 1 ORDER BY modified DESC")

    override fun getNotesByCategory(category: String): Flow<List<NoteEntity>> =
        queryFlow("SELECT * FROM notes WHERE category = ? $order", category)

    /**
     * The query is bound twice, once per LIKE. It matches anywhere in title or content, and a % or
     * _ typed into it acts as a wildcard.
     */
    override fun searchNotes(query: String): Flow<List<NoteEntity>> =
        queryFlow("SELECT * FROM notes WHERE title LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' $order", query, query)

    /**
     * Empty categories are left out, and the list re-emits whenever notes changes, like the note
     * lists do.
     */
    override fun getCategories(): Flow<List<String>> = createFlow(__db, false, arrayOf("notes")) { conn ->
        conn.prepare("SELECT DISTINCT category FROM notes WHERE category != '' ORDER BY category COLLATE NOCASE").use { st ->
            buildList { while (st.step()) add(st.getText(0)) }
        }
    }

    /**
     * With no ORDER BY, rows come in whatever order SQLite returns.
     */
    override suspend fun getAllNotesOnce(): List<NoteEntity> = query("SELECT * FROM notes")

    override suspend fun getNoteById(id: Long): NoteEntity? = query("SELECT * FROM notes WHERE id = ?", id).firstOrNull()

    /**
     * If several rows share a serverId, LIMIT 1 returns just one of them.
     */
    override suspend fun getNoteByServerId(serverId: Long): NoteEntity? =
        query("SELECT * FROM notes WHERE serverId = ? LIMIT 1", serverId).firstOrNull()

    /**
     * Runs in a write transaction, so last_insert_rowid reads the row this insert made on the same
     * connection. nullif turns id 0 into NULL, so SQLite assigns a new id. A nonzero id is kept,
     * and if that id is taken, ABORT throws.
     */
    override suspend fun insert(note: NoteEntity): Long = performSuspending(__db, false, true) { conn ->
        conn.prepare("INSERT OR ABORT INTO notes (id,serverId,title,content,category,favorite,modified,etag,syncStatus) VALUES (nullif(?,0),?,?,?,?,?,?,?,?)")
            .use { st -> bind(st, note); st.step() }
        conn.prepare("SELECT last_insert_rowid()").use { st -> st.step(); st.getLong(0) }
    }

    /**
     * Slots 1-9 come from bind and slot 10 picks the row, so id is rewritten to itself. If no row
     * has that id, nothing changes and no error is raised.
     */
    override suspend fun update(note: NoteEntity) = write(
        "UPDATE OR ABORT notes SET id = ?, serverId = ?, title = ?, content = ?, category = ?, favorite = ?, modified = ?, etag = ?, syncStatus = ? WHERE id = ?"
    ) { st -> bind(st, note); st.bindLong(10, note.id) }

    override suspend fun deleteById(id: Long) = write("DELETE FROM notes WHERE id = ?") { it.bindLong(1, id) }

    override suspend fun clearAll() = write("DELETE FROM notes") {}

    /**
     * Positions 1-9 follow the INSERT column list. Nulls bind as SQL NULL, favorite as 0 or 1, and
     * syncStatus by its enum name.
     */
    private fun bind(st: SQLiteStatement, note: NoteEntity) {
        st.bindLong(1, note.id)
        if (note.serverId == null) st.bindNull(2) else st.bindLong(2, note.serverId)
        st.bindText(3, note.title)
        st.bindText(4, note.content)
        st.bindText(5, note.category)
        st.bindLong(6, if (note.favorite) 1 else 0)
        st.bindLong(7, note.modified)
        if (note.etag == null) st.bindNull(8) else st.bindText(8, note.etag)
        st.bindText(9, note.syncStatus.name)
    }

    /**
     * Not read-only and inside a transaction. The statement runs with a single step and its result
     * is dropped.
     */
    private suspend fun write(sql: String, binder: (SQLiteStatement) -> Unit) = performSuspending(__db, false, true) { conn ->
        conn.prepare(sql).use { st -> binder(st); st.step() }
        Unit
    }

    /**
     * Read-only and without a transaction.
     */
    private suspend fun query(sql: String, vararg args: Any): List<NoteEntity> =
        performSuspending(__db, true, false) { conn -> read(conn.prepare(sql), args) }

    private fun queryFlow(sql: String, vararg args: Any): Flow<List<NoteEntity>> =
        createFlow(__db, false, arrayOf("notes")) { conn -> read(conn.prepare(sql), args) }

    /** Binds the arguments, then reads every row in the table's column order (SELECT *). */
    private fun read(statement: SQLiteStatement, args: Array<out Any>): List<NoteEntity> = statement.use { st ->
        args.forEachIndexed { i, arg -> if (arg is Long) st.bindLong(i + 1, arg) else st.bindText(i + 1, arg.toString()) }
        // Long arguments are bound as integers and all others as text. step returns false once the
        // rows run out, so an empty result gives an empty list.
        buildList {
            // Columns are read by index, and a syncStatus text that names no SyncStatus makes
            // valueOf throw.
            while (st.step()) add(
                NoteEntity(
                    id = st.getLong(0),
                    serverId = if (st.isNull(1)) null else st.getLong(1),
                    title = st.getText(2),
                    content = st.getText(3),
                    category = st.getText(4),
                    favorite = st.getLong(5) != 0L,
                    modified = st.getLong(6),
                    etag = if (st.isNull(7)) null else st.getText(7),
                    syncStatus = SyncStatus.valueOf(st.getText(8))
                )
            )
        }
    }

    companion object {
        /**
         * No type converters are needed, since bind and read map every column by hand.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
