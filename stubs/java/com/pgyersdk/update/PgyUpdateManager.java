/*
 * Stand-in for the Pgyer update check (com.pgyersdk.update.PgyUpdateManager): no registry serves
 * the Pgyer SDK and there is no Pgyer server to ask. The builds "uploaded to Pgyer" are played by
 * the versions the stand-in backend keeps: when the system property youyi.http points at the stub
 * server, register asks its /ver/versionCheck (platform 1) on a background thread and, if that
 * versionNo is above the app's versionCode, calls onUpdateAvailable with the JSON text of the new
 * version (versionCode, releaseNote, downloadURL); otherwise, or without the property, it calls
 * onNoUpdateAvailable. Either answer arrives on the main thread, as one from the network would.
 */
package com.pgyersdk.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PgyUpdateManager {
    private static final String TAG = "PgyUpdateManager";
    private static final String API = "/app-rest/rest";

    private PgyUpdateManager() {
    }

    public static void register(final Context context, final UpdateManagerListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String base = System.getProperty("youyi.http");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = base == null ? null : check(context, base);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onUpdateAvailable(result);
                        } else {
                            listener.onNoUpdateAvailable();
                        }
                    }
                });
            }
        }, TAG).start();
    }

    /** The newer version as JSON text, or null when there is none or the check failed. */
    private static String check(Context context, String base) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + API + "/ver/versionCheck?platform=1").openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject answer = new JSONObject(out.toString("UTF-8"));
            if (!answer.optBoolean("state")) {
                return null;
            }
            JSONObject latest = answer.getJSONObject("body");
            int versionCode = Integer.parseInt(latest.getString("versionNo"));
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (versionCode <= installed) {
                return null;
            }
            return new JSONObject().put("versionCode", versionCode).put("releaseNote", latest.optString("versionDesc"))
                    .put("downloadURL", base + API + "/app/downloadApkFile").toString();
        } catch (Exception e) {
            Log.w(TAG, "update check failed", e);
            return null;
        }
    }
}
