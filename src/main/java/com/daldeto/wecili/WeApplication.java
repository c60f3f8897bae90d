/*
 * Keeps the application as a static context once onCreate has run, and posts runnables, at once or
 * after a delay, to the main looper through a new Handler per call; MangetActivity uses postMain
 * to leave the WebView's thread.
 */
package com.daldeto.wecili;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Application: holds the app context and runs work on the main looper.
 */
public class WeApplication extends Application {
    public static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
