package com.huawei.gameservice.sdk.view.dialog;

/**
 * runs the confirm listener given to UpdateActivity, then closes the activity
 */
final class UpdateConfirmListener implements UpdateCallback {
    private UpdateActivity activity;

    UpdateConfirmListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // The static listener may be unset. The activity is finished either way, after it runs.
        if (UpdateActivity.confirmListener != null) {
            UpdateActivity.confirmListener.onAction();
        }
        activity.finish();
    }
}
