package com.huawei.gameservice.sdk.view.floatwindow;

import android.app.Activity;

import com.huawei.gameservice.sdk.service.topnotice.TopNoticeService;

/**
 * After the player stopped a recording: the notice that the video was saved.
 */
final class StopRecordingRunnable implements Runnable {
    private Activity activity;

    StopRecordingRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The activity is held strongly until this runnable has run or been dropped.
        TopNoticeService.getInstance().showSaveVideoNotice(activity);
    }
}
