/*
 * Hosts the download progress dialog in an otherwise empty Activity. It creates the dialog, hands
 * it to the ProgressDialogManager singleton and shows it. It then wires the button callback, this
 * Activity as close listener, and a dismiss listener that cancels the download and finishes this
 * Activity.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.huawei.gameservice.sdk.manager.ProgressDialogManager;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * activity to show download progress dialog
 */
public class DownloadProgressDialogActivity extends Activity implements DialogCloseListener {
    private static final String TAG = DownloadProgressDialogActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        DownloadProgressDialog progressDialog = DownloadProgressDialog.create(this);
        ProgressDialogManager.getInstance().setDialog(progressDialog);
        // Touches outside the dialog do not close it, so only the cancel button or a back press
        // ends it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setCallback(new DownloadCallbackAdapter(this));
        progressDialog.setCancelListener(this);
        progressDialog.setOnDismissListener(new DownloadDismissListener(this));
    }

    @Override
    public final void onCancel() {
        LogUtil.d(TAG, "on close dlg");
    }
}
