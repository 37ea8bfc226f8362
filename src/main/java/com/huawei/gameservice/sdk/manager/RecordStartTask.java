/*
 * Starts capture on the video service once init has succeeded. Game-started recordings pass the
 * stored definition; dialog-started ones do not. The outcome is either showError with the
 * service's message or message 3 to show the recording window.
 */
package com.huawei.gameservice.sdk.manager;

import android.os.Message;

import com.huawei.gameservice.sdk.service.screenvideo.ScreenVideoService;
import com.huawei.gameservice.sdk.util.LogUtil;

final class RecordStartTask implements Runnable {
    private RecordHandler handler;

    RecordStartTask(RecordHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        int result;
        if (this.handler.owner.fromGame) {
            result = ScreenVideoService.getInstance().startVideoWithConfig(this.handler.owner.definition, this.handler.owner.context.getPackageName());
        } else {
            result = ScreenVideoService.getInstance().startVideo(this.handler.owner.context.getPackageName());
        }
        // Any non-zero code is a failure; for example a code of 2 sends getErrorMsg(2) through
        // showError as message 1 and clears the recording flag.
        if (result != 0) {
            this.handler.owner.showError(ScreenVideoService.getInstance().getErrorMsg(result));
            return;
        }
        LogUtil.d(ScreenRecordManager.LOG_TAG, "start create screen video window");
        Message message = new Message();
        message.what = 3;
        this.handler.owner.handler.sendMessage(message);
    }
}
