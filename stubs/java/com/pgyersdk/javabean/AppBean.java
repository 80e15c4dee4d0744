/*
 * Stand-in for the Pgyer new-version bean (com.pgyersdk.javabean.AppBean): no registry serves the
 * Pgyer SDK. The app reads only the download link of the new version.
 */
package com.pgyersdk.javabean;

public class AppBean {

    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
