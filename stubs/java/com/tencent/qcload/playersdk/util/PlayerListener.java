/*
 * Stand-in for the Tencent cloud player's state listener (com.tencent.qcload.playersdk.util):
 * no registry serves the player SDK. See VideoRootFrame for the state numbers.
 */
package com.tencent.qcload.playersdk.util;

public interface PlayerListener {

    void onStateChanged(int playerState);

    void onError(Exception e);
}
