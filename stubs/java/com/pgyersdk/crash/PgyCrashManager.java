/*
 * Stand-in for the Pgyer crash registry (com.pgyersdk.crash.PgyCrashManager): no registry serves
 * the Pgyer SDK and there is no Pgyer server here. register installs an uncaught-exception hook
 * that logs the crash and then hands it on to the handler that was there before.
 */
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {
    private static final String TAG = "PgyCrashManager";
    private static boolean registered = false;

    private PgyCrashManager() {
    }

    /** Called on every start of the main screens; the hook is installed once. */
    public static synchronized void register(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e(TAG, "crash in thread " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
