package com.huawei.gameservice.sdk.view.floatwindow;

import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * Result of asking the game center to share the saved video.
 */
final class ShareVideoCallback implements TaskCallback {
    @Override
    public final void onResult(int code, String message) {
        // Only the code is logged; the message is dropped and nothing else happens on failure.
        LogUtil.d("SaveVideoNoticeView", "share video result:" + code);
    }
}
