/*
 * Handler that calls toggleBlink on the video view for message code 1000 and ignores all other
 * codes; the view is held through a weak reference so queued messages do not keep it alive.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class RefreshHandler extends Handler {

    private WeakReference<FloatWindowSVidView> viewRef;

    RefreshHandler(FloatWindowSVidView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (1000 == msg.what) {
            FloatWindowSVidView view = this.viewRef.get();
            // Once the view has been collected, blink messages are dropped.
            if (null != view) {
                view.toggleBlink();
                return;
            }
        }
    }
}
