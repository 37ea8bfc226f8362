package com.huawei.gameservice.sdk.util;

/**
 * SDK-wide settings.
 */
public final class SdkConfig {
    /**
     * The float windows go into the game's own window, which needs no overlay permission.
     */
    public static WindowMode windowMode = WindowMode.ACTIVITY_MODE;
}
