/*
 * Stand-in for the Pgyer update check (com.pgyersdk.update.PgyUpdateManager): no registry serves
 * the Pgyer SDK and there is no Pgyer server to ask, so the check always answers "no update":
 * onNoUpdateAvailable is called on the main thread once register returns, as an answer arriving
 * from the network would be. (The app's own version check is MainFirstActivity's versionCheck.)
 */
package com.pgyersdk.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    private PgyUpdateManager() {
    }

    public static void register(Context context, final UpdateManagerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }
}
