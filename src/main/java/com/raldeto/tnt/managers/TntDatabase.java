/*
 * Room database at schema version 1 that holds only the Program entity and hands out its DAO.
 */
package com.raldeto.tnt.managers;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.raldeto.tnt.mvp.models.Program;

@Database(
        entities = {Program.class},
        version = 1)
public abstract class TntDatabase extends RoomDatabase {
    public abstract DaoAccessProgram daoAccessProgram();
}
