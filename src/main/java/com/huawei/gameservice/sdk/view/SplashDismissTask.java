package com.huawei.gameservice.sdk.view;

/**
 * Closes the splash once its display time is over.
 */
final class SplashDismissTask implements Runnable {
    private SplashImageActivity activity;

    SplashDismissTask(SplashImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Skips a second finish when the splash is already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
