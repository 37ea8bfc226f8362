/*
 * Runs the steps of the screen recording flow on the owner's looper, keyed by message code. Code 1
 * shows the small float window plus any error toast. Code 2 opens the transfer activity and starts
 * capture 300 ms later. Code 3 shows the recording window. Code 4 clears all windows and begins
 * service init.
 */
package com.huawei.gameservice.sdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

final class RecordHandler extends Handler {
    final ScreenRecordManager owner;

    RecordHandler(ScreenRecordManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                LogUtil.d(ScreenRecordManager.LOG_TAG, "FloatWindowManager.createSmallWindow on SHOW_MSG_HANDLER");
                FloatWindowManager.getInstance().showSmallWindow(this.owner.context);
                if (message.getData() != null) {
                    String errorMsg = message.getData().getString("errorMsg");
                    if (!StringUtil.isNull(errorMsg)) {
                        Toast.makeText(this.owner.context, errorMsg, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 2:
                this.owner.startTransferActivity();
                RecordStartTask task = new RecordStartTask(this);
                // new Handler() binds to the current thread's looper; since this runs on the
                // owner's main looper, RecordStartTask also runs there.
                new Handler().postDelayed(task, 300L);
                break;
            case 3:
                FloatWindowManager.getInstance().showSVidWindow(this.owner.context);
                break;
            case 4:
                FloatWindowManager.getInstance().removeAllWindows(this.owner.context);
                this.owner.showInitDialog();
                // Set after showInitDialog, so isRecording reports true while service init is
                // still pending.
                this.owner.recording = true;
                break;
        }
    }
}
