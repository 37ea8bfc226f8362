package com.huawei.gameservice.sdk.view.floatwindow;

/**
 * Holds the small buoy for its show animation's listener.
 */
final class SmallViewHolder {
    /**
     * Strong reference, kept for as long as the holder lives.
     */
    FloatWindowSmallView smallView;

    SmallViewHolder(FloatWindowSmallView smallView) {
        this.smallView = smallView;
    }
}
