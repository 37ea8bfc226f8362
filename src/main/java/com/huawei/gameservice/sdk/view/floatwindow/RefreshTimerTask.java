/*
 * Timer task that posts a message with code 1000 to the view's blinkHandler, moving each blink
 * toggle from the timer thread onto the handler's looper thread.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    private FloatWindowSVidView view;

    RefreshTimerTask(FloatWindowSVidView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 1000;

        this.view.blinkHandler.sendMessage(message);
    }
}
