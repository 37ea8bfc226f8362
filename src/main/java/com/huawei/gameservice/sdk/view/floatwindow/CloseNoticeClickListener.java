/*
 * Handles a tap on the save-video notice: it removes the notice through the activity held by the
 * notice view, then asks the remote API manager to show the video with a new ShowVideoCallback.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.view.View;

import com.huawei.gameservice.sdk.manager.RemoteApiManager;
import com.huawei.gameservice.sdk.service.topnotice.TopNoticeService;

final class CloseNoticeClickListener implements View.OnClickListener {
    private SaveVideoNoticeView noticeView;

    CloseNoticeClickListener(SaveVideoNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    @Override
    public final void onClick(View v) {
        TopNoticeService.getInstance().removeSaveNotice(this.noticeView.activity);
        RemoteApiManager.getInstance().showVideo(new ShowVideoCallback());
    }
}
