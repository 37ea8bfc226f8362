package com.huawei.gameservice.sdk.service.screenvideo;

/**
 * state of the screen recording
 */
public enum ServiceState {
    /**
     * Renaming a constant changes its name() and what valueOf accepts.
     */
    Stoped, Started, Paused
}
