/*
 * Stand-in for the Tencent cloud player's full-screen callback (com.tencent.qcload.playersdk.ui):
 * no registry serves the player SDK. Called when the user presses the player's full-screen button.
 */
package com.tencent.qcload.playersdk.ui;

public interface UiChangeInterface {

    void OnChange();
}
