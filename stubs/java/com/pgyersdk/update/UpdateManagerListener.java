/*
 * Stand-in for the Pgyer update callback (com.pgyersdk.update.UpdateManagerListener): no registry
 * serves the Pgyer SDK. The app subclasses it and, when a new version is reported, parses the
 * answer with getAppBeanFromString and downloads it with startDownloadTask.
 */
package com.pgyersdk.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    /** result: JSON text of the new version, with its "downloadURL". */
    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String result) {
        AppBean appBean = new AppBean();
        try {
            appBean.setDownloadURL(new JSONObject(result).getString("downloadURL"));
        } catch (JSONException e) {
            Log.e("UpdateManagerListener", "bad version answer: " + result, e);
        }
        return appBean;
    }

    /** Hands the download to the system DownloadManager. */
    public static void startDownloadTask(Context context, String downloadURL) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
    }
}
