/*
 * Holds an activity and a message and, when run, shows that message as a short toast for that
 * activity; it must run on the UI thread.
 */
package com.huawei.gameservice.sdk.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows an error toast; posted to the UI thread.
 */
final class ShowToastRunnable implements Runnable {
    private Activity activity;

    private String message;

    ShowToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
