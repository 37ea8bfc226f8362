package com.huawei.gameservice.sdk.manager;

import com.huawei.gameservice.sdk.view.dialog.NoticeListener;

/**
 * Called when the notice dialog is closed with OK: the buoy data is fetched next.
 */
public final class NoticeShowCallback implements NoticeListener {
    private NoticeHandler handler;

    NoticeShowCallback(NoticeHandler handler) {
        this.handler = handler;
    }

    /**
     * Only confirm is handled here; the owner then fetches the buoy data.
     */
    @Override
    public final void onConfirm() {
        handler.owner.fetchBuoyData();
    }
}
