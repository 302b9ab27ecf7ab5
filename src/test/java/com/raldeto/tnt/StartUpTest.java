/*
 * Checks that the favourites table is cleared at most once per Europe/Paris calendar day. The day
 * is tracked by the yyyy/MM/dd string stored under data_base_expiration_date in
 * tnt_france_shared_pref. Each step calls app.onCreate() again. Table reads and writes go through
 * db(), which uses AsyncTask.SERIAL_EXECUTOR: that executor runs tasks one at a time in submission
 * order, and task.get() blocks until this one is done.
 */
package com.raldeto.tnt;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.raldeto.tnt.app.TntFranceApp;
import com.raldeto.tnt.managers.DaoAccessProgram;
import com.raldeto.tnt.mvp.models.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;

/** The favourites table lives for one Paris calendar day. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final TntFranceApp app = (TntFranceApp) RuntimeEnvironment.getApplication();
    private final DaoAccessProgram dao = TntFranceApp.getDatabase(app).daoAccessProgram();

    /** Runs after any clearing task the app queued, off the main thread as Room requires. */
    private <T> T db(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        AsyncTask.SERIAL_EXECUTOR.execute(task);
        return task.get();
    }

    @Test
    public void favouritesKeptForOneParisDay() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("tnt_france_shared_pref", 0);
        String key = "data_base_expiration_date";
        String today = LocalDate.now(ZoneId.of("Europe/Paris")).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        // Starting the app already stored today's Paris date.
        assertEquals(today, prefs.getString(key, null));

        db(() -> {
            dao.deleteAllRecord();
            dao.insertOnlySingleRecord(new Program());
            return null;
        });
        // With the key removed, onCreate only records today. The second onCreate finds today's
        // date, so the single inserted row must survive it.
        prefs.edit().remove(key).commit();
        app.onCreate();
        assertEquals(today, prefs.getString(key, null));
        app.onCreate();
        assertEquals(1, db(dao::fetchAllData).size());

        // A past date counts as expired: the next onCreate empties the table and stores today
        // again.
        prefs.edit().putString(key, "2000/01/01").commit();
        app.onCreate();
        assertEquals(0, db(dao::fetchAllData).size());
        assertEquals(today, prefs.getString(key, null));
    }
}
