/*
 * Room database implementation for the Program schema. createOpenHelper builds an open helper
 * whose callback creates the tables, stores the schema identity hash, runs the registered
 * callbacks and, after a migration, checks that the Program table still has the expected shape.
 * The invalidation tracker watches only the Program table. clearAllTables empties that table and
 * then compacts the file, and daoAccessProgram creates a single DAO on first use and returns it on
 * every later call.
 */
package com.raldeto.tnt.managers;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class TntDatabase_Impl extends TntDatabase {
  /**
   * volatile so that the unlocked null check in daoAccessProgram sees a DAO that was fully built
   * by another thread.
   */
  private volatile DaoAccessProgram _daoAccessProgram;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed to the delegate is 1, matching the @Database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This DDL must agree with the Program entity and with the column lists in
        // DaoAccessProgram_Impl; id is the only NOT NULL text-free key besides isFavorite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Program` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `channelName` TEXT, `category` TEXT, `time` TEXT, `description` TEXT, `thumbnailLink` TEXT, `link` TEXT, `channelLinkLogo` TEXT, `isFavorite` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table stores the identity hash string that is also passed to
        // RoomOpenHelper below; Room compares them on open to detect a schema change that came
        // without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"58d99314f726a5b730f2af74d488406a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only Program is dropped; room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `Program`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, hence the check before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is started on it before the
        // registered onOpen callbacks run, so those callbacks already see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of Program: ten columns, with id as the non-null primary key at position
        // 1 and isFavorite the other non-null column; no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsProgram = new HashMap<String, TableInfo.Column>(10);
        _columnsProgram.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProgram.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProgram.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0));
        _columnsProgram.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsProgram.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsProgram.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsProgram.put("thumbnailLink", new TableInfo.Column("thumbnailLink", "TEXT", false, 0));
        _columnsProgram.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsProgram.put("channelLinkLogo", new TableInfo.Column("channelLinkLogo", "TEXT", false, 0));
        _columnsProgram.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgram = new TableInfo("Program", _columnsProgram, _foreignKeysProgram, _indicesProgram);
        final TableInfo _existingProgram = TableInfo.read(_db, "Program");
        // Any difference in a column's name, type, nullability or key position fails the open, and
        // the message shows both schemas.
        if (! _infoProgram.equals(_existingProgram)) {
          throw new IllegalStateException("Migration didn't properly handle Program(com.raldeto.tnt.mvp.models.Program).\n"
                  + " Expected:\n" + _infoProgram + "\n"
                  + " Found:\n" + _existingProgram);
        }
      }
    }, "58d99314f726a5b730f2af74d488406a", "3d34b994e4289cb813359fd1a121b1ae");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides the actual SQLite helper; this method only supplies the name
    // and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only Program is watched, so observers learn about changes to that table alone.
    return new InvalidationTracker(this, "Program");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread, since it writes and vacuums the whole file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Program`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves pending write-ahead-log pages into the main file; VACUUM cannot run
      // inside a transaction, so it is skipped if one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoAccessProgram daoAccessProgram() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_daoAccessProgram != null) {
      return _daoAccessProgram;
    } else {
      synchronized(this) {
        if(_daoAccessProgram == null) {
          _daoAccessProgram = new DaoAccessProgram_Impl(this);
        }
        return _daoAccessProgram;
      }
    }
  }
}
