/*
 * Runnable that AuthLoginApi posts to the UI thread after a successful login. It shows the top
 * welcome notice with the player's display name, then schedules a NoticeLoadTask, which receives
 * this task, to run two seconds later on a new Timer.
 */
package com.huawei.gameservice.sdk.api;

import com.huawei.gameservice.sdk.manager.NoticeManager;
import com.huawei.gameservice.sdk.service.topnotice.TopNoticeService;

import java.util.Timer;

final class LoginNoticeTask implements Runnable {
    final NoticeManager noticeManager;
    private AuthLoginApi owner;
    private UserResult result;

    LoginNoticeTask(AuthLoginApi obj, UserResult res, NoticeManager noticeManager) {
        this.owner = obj;
        this.result = res;
        this.noticeManager = noticeManager;
    }

    @Override
    public final void run() {
        // 展示顶部欢迎信息
        TopNoticeService.getInstance().showLoginNotice(owner.activity, result.displayName);
        NoticeLoadTask task = new NoticeLoadTask(this);
        Timer timer = new Timer();
        // TimerTask runs on the Timer's own background thread, not on the UI thread.
        timer.schedule(task, 2 * 1000);
    }
}
