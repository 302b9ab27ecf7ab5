/*
 * Sets up process-wide state at startup: onCreate builds the dependency component that
 * getAppComponent returns (null until then), then initDataBase compares today's date in the Paris
 * time zone with the date kept in private shared preferences. When a stored date differs from
 * today, a background task deletes every program record through the DAO of the single Room
 * database, and today's date is stored.
 */
package com.raldeto.tnt.app;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.multidex.MultiDexApplication;

import com.raldeto.tnt.di.AppComponent;
import com.raldeto.tnt.di.DaggerAppComponent;
import com.raldeto.tnt.managers.DaoAccessProgram;
import com.raldeto.tnt.managers.TntDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Application class
 */
public class TntFranceApp extends MultiDexApplication {
    private static final String TNT_FRANCE_SHARED_PREF_NAME = "tnt_france_shared_pref";
    private static TntDatabase instance;
    private static AppComponent sAppComponent;

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    /**
     * Builds the Room database named tnt-db on the first call and returns that same instance
     * afterwards; the application context keeps the database from holding on to an activity.
     */
    public static TntDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    TntDatabase.class, "tnt-db")
                    .build();
        }

        return instance;
    }

    private void initDataBase(){
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Fixing the zone makes the day roll over at midnight Paris time whatever the device zone,
        // so the yyyy/MM/dd string changes once per Paris day.
        df.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        String currentDate = df.format(new Date());

        SharedPreferences app_preff = this.getSharedPreferences(TNT_FRANCE_SHARED_PREF_NAME, Context.MODE_PRIVATE);
        String savedDateResult = app_preff.getString("data_base_expiration_date", null);
        //if the saved date is already the current date
        //Nothing should be updated
        if (!currentDate.equals(savedDateResult)) {
            // Update should be performed and the current date should be updated
            if(savedDateResult != null) {
                // A null saved value means a first launch with nothing to clear. The deletion runs
                // off the main thread, while the new date below is written at once.
                new ClearTntFranceDataBaseTableAsyncTask(this).execute();
            }

            // Recording that the database is up-to-date
            app_preff = this.getSharedPreferences(TNT_FRANCE_SHARED_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = app_preff.edit();
            edit.putString("data_base_expiration_date", currentDate);
            edit.apply();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppComponent = DaggerAppComponent.create();
        initDataBase();
    }

    private class ClearTntFranceDataBaseTableAsyncTask extends AsyncTask<Void, Void, Void> {

        private DaoAccessProgram mAsyncTaskDao;

        ClearTntFranceDataBaseTableAsyncTask(Context context) {
            TntDatabase db = getDatabase(context);
            mAsyncTaskDao = db.daoAccessProgram();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            mAsyncTaskDao.deleteAllRecord();
            return null;
        }
    }

}
