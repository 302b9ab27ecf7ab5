/*
 * Implements the Program DAO against a RoomDatabase. The constructor builds the reusable statement
 * holders once: insert, delete by id, update by id and delete-all. Every write method runs its
 * statement inside a transaction that is marked successful only after the call returns, so an
 * exception makes endTransaction roll back everything done in that call. The two read methods map
 * cursor rows to new Program objects column by column and release the cursor and query object in
 * finally blocks.
 */
package com.raldeto.tnt.managers;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.raldeto.tnt.mvp.models.Program;

import java.util.ArrayList;
import java.util.List;

public class DaoAccessProgram_Impl implements DaoAccessProgram {
  /**
   * Shared by all statements below; every transaction in this class begins and ends on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProgram;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProgram;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProgram;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecord;

  public DaoAccessProgram_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProgram = new EntityInsertionAdapter<Program>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the AUTOINCREMENT key assigns a fresh id: a
        // Program with id 0 gets the next free id, while one with id 5 is stored as 5, and if row
        // 5 already exists OR ABORT fails the insert.
        return "INSERT OR ABORT INTO `Program`(`id`,`name`,`channelName`,`category`,`time`,`description`,`thumbnailLink`,`link`,`channelLinkLogo`,`isFavorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Program value) {
        // Binding positions 1 to 10 must follow the column order written in createQuery;
        // reordering either side without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        // The text columns are nullable, so a null field is written as SQL NULL instead of a
        // string.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getThumbnailLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailLink());
        }
        if (value.getLink() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLink());
        }
        if (value.getChannelLinkLogo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChannelLinkLogo());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0 because isFavorite is a NOT NULL INTEGER column.
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__deletionAdapterOfProgram = new EntityDeletionOrUpdateAdapter<Program>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key only; a Program whose id matches no row deletes nothing.
        return "DELETE FROM `Program` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Program value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfProgram = new EntityDeletionOrUpdateAdapter<Program>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is rewritten for the row found by the old id; both come from
        // getId, so the row keeps its id.
        return "UPDATE OR ABORT `Program` SET `id` = ?,`name` = ?,`channelName` = ?,`category` = ?,`time` = ?,`description` = ?,`thumbnailLink` = ?,`link` = ?,`channelLinkLogo` = ?,`isFavorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Program value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getThumbnailLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailLink());
        }
        if (value.getLink() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLink());
        }
        if (value.getChannelLinkLogo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChannelLinkLogo());
        }
        final int _tmp;
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // The eleventh binding feeds the WHERE clause and must equal the id of the row to change.
        stmt.bindLong(11, value.getId());
      }
    };
    // One compiled delete-all statement is reused; each call acquires it and hands it back
    // afterwards.
    this.__preparedStmtOfDeleteAllRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Program";
        return _query;
      }
    };
  }

  @Override
  public void insertOnlySingleRecord(Program program) {
    // setTransactionSuccessful is reached only if insert returns, so a constraint failure rolls
    // the insert back in endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProgram.insert(program);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultipleRecord(Program... Program) {
    __db.beginTransaction();
    try {
      // All records go in under one transaction, so if any single insert fails, none of them are
      // kept.
      __insertionAdapterOfProgram.insert(Program);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultipleListRecord(List<Program> programs) {
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as the varargs form; an empty list commits an empty transaction.
      __insertionAdapterOfProgram.insert(programs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(Program program) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfProgram.handle(program);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(Program program) {
    __db.beginTransaction();
    try {
      // An id with no matching row changes nothing and raises no error.
      __updateAdapterOfProgram.handle(program);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRecord() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecord.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRecord.release(_stmt);
    }
  }

  @Override
  public List<Program> fetchAllData() {
    final String _sql = "SELECT * FROM Program";
    // Zero bind arguments; the pooled query object must be released, which the finally block does
    // after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query, so the table's column order does
      // not matter, but a missing column throws before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfChannelName = _cursor.getColumnIndexOrThrow("channelName");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfThumbnailLink = _cursor.getColumnIndexOrThrow("thumbnailLink");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfChannelLinkLogo = _cursor.getColumnIndexOrThrow("channelLinkLogo");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<Program> _result = new ArrayList<Program>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Program _item;
        _item = new Program();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        _item.setChannelName(_tmpChannelName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpThumbnailLink;
        _tmpThumbnailLink = _cursor.getString(_cursorIndexOfThumbnailLink);
        _item.setThumbnailLink(_tmpThumbnailLink);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        final String _tmpChannelLinkLogo;
        _tmpChannelLinkLogo = _cursor.getString(_cursorIndexOfChannelLinkLogo);
        _item.setChannelLinkLogo(_tmpChannelLinkLogo);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Any non-zero stored value reads back as true, so 1 and 2 both mean favorite.
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Program getSingleRecord(int id) {
    final String _sql = "SELECT * FROM Program WHERE id =?";
    // One argument slot is reserved, filled by the id at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfChannelName = _cursor.getColumnIndexOrThrow("channelName");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfThumbnailLink = _cursor.getColumnIndexOrThrow("thumbnailLink");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfChannelLinkLogo = _cursor.getColumnIndexOrThrow("channelLinkLogo");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
      final Program _result;
      // Only the first row is read; since id is the primary key at most one row can match, and no
      // match gives null.
      if(_cursor.moveToFirst()) {
        _result = new Program();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        _result.setChannelName(_tmpChannelName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpThumbnailLink;
        _tmpThumbnailLink = _cursor.getString(_cursorIndexOfThumbnailLink);
        _result.setThumbnailLink(_tmpThumbnailLink);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _result.setLink(_tmpLink);
        final String _tmpChannelLinkLogo;
        _tmpChannelLinkLogo = _cursor.getString(_cursorIndexOfChannelLinkLogo);
        _result.setChannelLinkLogo(_tmpChannelLinkLogo);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _result.setFavorite(_tmpIsFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
