/*
 * Room data-access interface for the Program table, offering inserts of one record, several or a
 * list, a full fetch, lookup by id, update, delete of one row and delete of all rows.
 */
package com.raldeto.tnt.managers;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.raldeto.tnt.mvp.models.Program;

import java.util.List;

@Dao
public interface DaoAccessProgram {
    @Insert
    void insertOnlySingleRecord(Program program);
    @Insert
    void insertMultipleRecord(Program...Program);
    @Insert
    void insertMultipleListRecord(List<Program> programs);
    @Query("SELECT * FROM Program")
    List<Program> fetchAllData();
    /**
     * The implementation returns null when no row has the given id.
     */
    @Query("SELECT * FROM Program WHERE id =:id")
    Program getSingleRecord(int id);
    @Update
    void updateRecord(Program program);
    /**
     * Rows are matched by id alone, so the other fields of the passed Program do not matter.
     */
    @Delete
    void deleteRecord(Program program);
    @Query("DELETE FROM Program")
    void deleteAllRecord();

}
