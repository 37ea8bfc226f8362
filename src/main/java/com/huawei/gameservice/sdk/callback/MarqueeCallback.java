package com.huawei.gameservice.sdk.callback;

/**
 * Told when a marquee text has finished its scrolling.
 */
public interface MarqueeCallback {
    /**
     * Takes no argument, so it cannot tell which marquee stopped.
     */
    void onStop();
}
