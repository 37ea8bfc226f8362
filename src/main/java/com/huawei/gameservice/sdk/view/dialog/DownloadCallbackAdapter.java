package com.huawei.gameservice.sdk.view.dialog;

import android.view.View;

/**
 * callback of the download progress dialog: cancel closes its activity
 */
final class DownloadCallbackAdapter implements DialogButtonListener {
    private DownloadProgressDialogActivity activity;

    DownloadCallbackAdapter(DownloadProgressDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(View view) {
    }

    @Override
    public final void onCancel(View view) {
        // Finishing the activity closes the dialog with it. A null view, from closing without a
        // button, also finishes.
        activity.finish();
    }
}
