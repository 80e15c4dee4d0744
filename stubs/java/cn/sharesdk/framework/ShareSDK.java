/*
 * Stand-in for the ShareSDK framework entry point (cn.sharesdk.framework.ShareSDK): no registry
 * serves it. The app calls only initSDK(Context) before every share; with the share handed to
 * Android's own ACTION_SEND chooser (see OnekeyShare) there is no platform list to load.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    /** Nothing to set up: no app key, no platform configuration, sharing goes through the system. */
    public static void initSDK(Context context) {
    }
}
