/*
 * Stand-in for the Tencent cloud player's source description (com.tencent.qcload.playersdk.util):
 * no registry serves the player SDK. One entry per quality: its label, format and address.
 */
package com.tencent.qcload.playersdk.util;

public class VideoInfo {

    public enum VideoType {
        MP4
    }

    public String description;
    public VideoType type;
    public String url;
}
