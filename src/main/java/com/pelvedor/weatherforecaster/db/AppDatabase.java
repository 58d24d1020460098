/*
 * Room database holding saved locations, reached through one lazily built static instance. The
 * builder uses the application context and allows main-thread queries. On a schema change with no
 * migration, it drops and recreates the tables, losing stored rows.
 */
package com.pelvedor.weatherforecaster.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase INSTANCE;

    public abstract UserDao userDao();

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE =
                    Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "user-database"
                            ).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return INSTANCE;
    }


}
