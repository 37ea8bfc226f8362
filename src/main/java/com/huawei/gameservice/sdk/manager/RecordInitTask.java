/*
 * Runnable posted by showInitDialog that registers the shared ScreenRecordManager as the video
 * service listener, then initializes the service with the owner's context, so onInitResult can be
 * called back.
 */
package com.huawei.gameservice.sdk.manager;

import com.huawei.gameservice.sdk.service.screenvideo.ScreenVideoService;

final class RecordInitTask implements Runnable {
    private ScreenRecordManager owner;

    RecordInitTask(ScreenRecordManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // getInstance is static synchronized on the same class lock, so instance cannot be created
        // concurrently while it is read here.
        synchronized (ScreenRecordManager.class) {
            ScreenVideoService.getInstance().setListener(ScreenRecordManager.instance);
            ScreenVideoService.getInstance().init(this.owner.context);
        }
    }
}
