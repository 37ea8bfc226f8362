package com.huawei.gameservice.sdk.view.floatwindow;

class NoOpRunnable implements Runnable {
    private NoOpRunnable() {}

    /**
     * The byte argument is never read; this constructor only gives package access to the private
     * one.
     */
    NoOpRunnable(byte b) {
        this();
    }

    @Override
    public void run() {}
}
