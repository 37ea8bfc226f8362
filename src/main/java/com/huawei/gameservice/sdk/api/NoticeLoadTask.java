package com.huawei.gameservice.sdk.api;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the UI thread, and calls the owner's noticeManager
 * directly.
 */
final class NoticeLoadTask extends TimerTask {
    private LoginNoticeTask owner;

    NoticeLoadTask(LoginNoticeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // After the welcome notice: load the notice, then the buoy data (forced).
        owner.noticeManager.loadNotice(true);
    }
}
