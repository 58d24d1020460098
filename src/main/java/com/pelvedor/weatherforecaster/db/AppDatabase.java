package com.pelvedor.weatherforecaster.db;

import android.arch.b.b.e;
import android.arch.b.b.f;
import android.content.Context;

public abstract class AppDatabase extends f {

    public static AppDatabase INSTANCE;

    public abstract UserDao userDao();

    /**
     * Built once from the application context, so no activity is held; later calls return the same
     * INSTANCE.
     */
    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE =
                    (AppDatabase) e.a(context.getApplicationContext(), AppDatabase.class, "user-database"
                            ).a().b().c();
        }
        return INSTANCE;
    }


}
