package com.huawei.gameservice.sdk.manager;

/**
 * Recording definition. The value is stored in the settings and sent to the screen-record
 * service.
 */
public enum ScreenRecordConfig {
    /**
     * The numbers 1 and 2 are stored and sent, so keep them when editing.
     */
    Standard(1), High(2);

    private final int value;

    ScreenRecordConfig(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
