package com.talsalix.ops.model;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Application class. It keeps the application context so that view models and adapters can reach
 * preferences, resources and Volley without holding an activity.
 */
public class PashumartOps extends Application {
    private static Context appContext;
    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        requestQueue = Volley.newRequestQueue(appContext);
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The one Volley queue that every request of the app goes through; null until onCreate.
     */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
