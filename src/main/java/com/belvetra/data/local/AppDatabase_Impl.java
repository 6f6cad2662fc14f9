/*
 * Room database implementation for a single notes table at schema version 1. It supplies an open
 * delegate that creates, drops and validates that table, an invalidation tracker watching it, and
 * a lazily built NoteDao. Room drives the delegate when opening the file: createAllTables for a
 * new file, onValidateSchema to compare the table on disk with the expected columns, and onOpen to
 * start invalidation tracking.
 */
package com.belvetra.data.local;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import androidx.room.migration.AutoMigrationSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.room.migration.Migration;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KClass;

import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Reflection;

import androidx.room.util.TableInfo;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Built on the first noteDao call and reused afterwards, so every caller shares one NoteDao_Impl
   * bound to this database.
   */
  private final Lazy _noteDao = LazyKt.lazy(() -> new NoteDao_Impl(this));

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // The expected hash is the same string createAllTables stores in room_master_table, letting
    // Room recognise the schema on later opens.
    final String _openDelegate_expectedIdentityHash = "1e543fe76605e0c7be34b46bc314407a";
    final String _openDelegate_legacyIdentityHash = "a754e9f14f8fdd53dd983d25b1860735";
    return new RoomOpenDelegate(1, _openDelegate_expectedIdentityHash, _openDelegate_legacyIdentityHash) {
      @Override
      public void createAllTables(@NotNull SQLiteConnection connection) {
        // Column types and nullability here must agree with the TableInfo built in
        // onValidateSchema, or validation fails on the next open.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `category` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `etag` TEXT, `syncStatus` TEXT NOT NULL)");SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e543fe76605e0c7be34b46bc314407a')");
      }

      @Override
      public void dropAllTables(@NotNull SQLiteConnection connection) {
        // Drops only notes; room_master_table is left for Room to manage.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notes`");
      }

      @Override
      public void onCreate(@NotNull SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NotNull SQLiteConnection connection) {
        // Starts change tracking for notes so observers of that table hear about writes.
        AppDatabase_Impl.this.internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NotNull SQLiteConnection connection) {
        // Removes any FTS sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NotNull SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NotNull SQLiteConnection connection) {
        // Rebuilds the expected layout of notes: nine columns, id as the only primary-key column,
        // serverId and etag nullable, no foreign keys or indices. It compares this with what
        // TableInfo.read finds in the file. Any difference, such as a missing column or changed
        // type, returns a failed result carrying both descriptions.
        final Map<String, TableInfo.Column> _columnsNotes = new LinkedHashMap<String, TableInfo.Column>();_columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));_columnsNotes.put("serverId", new TableInfo.Column("serverId", "INTEGER", false, 0, null, 1));_columnsNotes.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));_columnsNotes.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));_columnsNotes.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));_columnsNotes.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));_columnsNotes.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));_columnsNotes.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));_columnsNotes.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, 1));final Set _foreignKeysNotes = new LinkedHashSet();final Set _indicesNotes = new LinkedHashSet();final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);final TableInfo _existingNotes = TableInfo.read(connection, "notes");if (!_infoNotes.equals(_existingNotes)) {
          return new RoomOpenDelegate.ValidationResult(false, "notes(com.belvetra.data.local.NoteEntity).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
  }

  @Override
  @NotNull
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so the tracker watches only notes.
    final Map<String, String> _shadowTablesMap = new LinkedHashMap<String, String>();
    final Map<String, Set<String>> _viewTables = new LinkedHashMap<String, Set<String>>();
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notes");
  }

  @Override
  public void clearAllTables() {
    // The false flag matches the empty foreign-key set declared for notes.
    performClear(false, "notes");
  }

  @Override
  @NotNull
  public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new LinkedHashMap<KClass<?>, List<KClass<?>>>();
    // Maps NoteDao to the converters its implementation reports, so Room can check they were
    // supplied when the database was built.
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(NoteDao.class), NoteDao_Impl.Companion.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NotNull
  public NoteDao noteDao() {
    return (NoteDao) _noteDao.getValue();
  }

  @Override
  @NotNull
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    // Empty, like the list from createAutoMigrations, because no auto-migration specs exist for
    // this schema.
    final Set<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new LinkedHashSet<KClass<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NotNull
  public List<Migration> createAutoMigrations(
      @NotNull final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }
}
