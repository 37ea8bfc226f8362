package com.huawei.gameservice.sdk.version;

/**
 * Result of the game center version check: 0 the game center is ready, 3 it is missing or too
 * old.
 */
public interface MarqueeCallback {

    /**
     * Values other than 0 and 3 are not described here.
     */
    void onVersionResult(int result);
}
