package com.huawei.gameservice.sdk.view.dialog;

/**
 * hands the notice OK on to the listener set on NoticeActivity, then closes the activity
 */
final class NoticeDialogCallback implements NoticeListener {
    private NoticeActivity activity;

    NoticeDialogCallback(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // The static callback may be unset. The activity is finished either way, after the
        // callback.
        if (NoticeActivity.callback != null) {
            NoticeActivity.callback.onConfirm();
        }
        activity.finish();
    }
}
