/*
 * Runnable whose run does nothing, for callers that need a Runnable but no action.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

class NoOpRunnable implements Runnable {
    @Override
    public void run() {}
}
