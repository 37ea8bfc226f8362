package com.huawei.gameservice.sdk.util;

/**
 * How the float windows are added: as system overlays (needs the overlay permission) or as
 * windows of the game's activity.
 */
public enum WindowMode {
    /**
     * SdkConfig.windowMode starts as ACTIVITY_MODE unless changed.
     */
    SYSTEM_MODE, ACTIVITY_MODE
}
