package com.huawei.gameservice.sdk.net.listener;

import android.content.Context;

import com.huawei.gameservice.sdk.net.bean.GetGameBoxReq;
import com.huawei.gameservice.sdk.net.bean.GetGameBoxResp;

/**
 * Receives the store server's answer on the main thread.
 */
public interface IGetGameBoxCallBack {
    /**
     * From GetGameBoxTask resp is never null; check its responseCode before reading other fields.
     */
    void notifyResult(GetGameBoxReq req, GetGameBoxResp resp, Context context);
}
