package com.huawei.gameservice.sdk.api;

import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * Hands a user result that does not come from a login call (e.g. a sub-account switch) to the
 * handler of the last login.
 */
public final class ResultNotifier {
    private static ResultNotifier instance = null;

    public static synchronized ResultNotifier getInstance() {
        if (instance == null) {
            instance = new ResultNotifier();
        }
        return instance;
    }

    /**
     * Goes through the shared LoginApi instance, so the result reaches the handler held there, not
     * one passed in.
     */
    public final void notifyUserResult(UserResult result) {
        LogUtil.i("ResultNotifier", "[HuaweiGameService]notify the user result:" + result);
        LoginApi.getInstance().handleLoginResult(result);
    }
}
