package com.talsalix.ops.model;

import android.app.Application;
import android.content.Context;

/**
 * Application class. It keeps the application context so that view models and adapters can reach
 * preferences, resources and Volley without holding an activity.
 */
public class PashumartOps extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
