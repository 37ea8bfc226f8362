/*
 * Runnable that calls hideHalf on the small float view it was built with, so the call can run
 * later.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

final class HalfHideRunnable implements Runnable {
    private FloatWindowSmallView view;

    HalfHideRunnable(FloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.hideHalf();
    }
}
