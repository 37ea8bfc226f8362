package com.huawei.gameservice.sdk.service;

import android.content.Context;

import com.huawei.gameservice.sdk.api.UpdateInfoHolder;
import com.huawei.gameservice.sdk.service.download.DownloadTask;

/**
 * Downloads the game's new version with the system download manager; DownloadBroadcastReceiver
 * installs it when the download completes.
 */
public final class UpdateService {
    private Context context;

    public UpdateService(Context context) {
        this.context = context;
    }

    public final void start() {
        // loadLabel gives the app's label, or its package name when it has none.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // The URL comes from UpdateInfoHolder, so the update info must be set before start.
        new DownloadTask(context).startDownload(UpdateInfoHolder.getInstance().getUpdateInfo().getDownUrl(), appName,
                null, null);
    }
}
