/*
 * Turns messages from UpdateDownloadListener into ProgressDialogManager calls: what 0 updates
 * progress from the "size" and "total" longs, what 1 dismisses the dialog, and other codes are
 * ignored.
 */
package com.huawei.gameservice.sdk.manager.ota;

import android.os.Handler;
import android.os.Message;

import com.huawei.gameservice.sdk.manager.ProgressDialogManager;

final class DownloadProgressHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            long currentSize = msg.getData().getLong("size");
            long totalSize = msg.getData().getLong("total");
            ProgressDialogManager.getInstance().updateProgress(currentSize, totalSize);
        } else if (msg.what == 1) {
            ProgressDialogManager.getInstance().dismissDialog();
        }
    }
}
