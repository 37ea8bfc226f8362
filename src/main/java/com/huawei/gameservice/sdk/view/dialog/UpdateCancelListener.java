package com.huawei.gameservice.sdk.view.dialog;

/**
 * runs the cancel listener given to UpdateActivity, then closes the activity
 */
final class UpdateCancelListener implements UpdateCallback {
    private UpdateActivity activity;

    UpdateCancelListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // The static listener may be unset. The activity is finished either way, after it runs.
        if (UpdateActivity.cancelListener != null) {
            UpdateActivity.cancelListener.onAction();
        }
        activity.finish();
    }
}
