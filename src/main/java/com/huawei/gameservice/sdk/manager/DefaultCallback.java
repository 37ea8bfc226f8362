package com.huawei.gameservice.sdk.manager;

import com.huawei.gameservice.sdk.manager.task.TaskCallback;

// Ignores the result; subclasses override what they need
class DefaultCallback implements TaskCallback {
    /**
     * Package-private, so only classes in this package can create or extend it.
     */
    DefaultCallback() {
    }

    @Override
    public void onResult(int code, String data) {
    }
}
