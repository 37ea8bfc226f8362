/*
 * Turns a game-box lookup response into one call on the UpdateCallback and, on failure, an
 * on-screen error through ErrorMsgUtil. A success needs responseCode 0 and a downurl_ that
 * StringUtil.isNull does not reject, and it is reported through notifyCheckResultWithHash together
 * with the hash. Every other outcome shows an error code and reports notifyCheckResult(false, "").
 */
package com.huawei.gameservice.sdk.manager.ota.check;

import android.content.Context;

import com.huawei.gameservice.sdk.net.bean.GetGameBoxReq;
import com.huawei.gameservice.sdk.net.bean.GetGameBoxResp;
import com.huawei.gameservice.sdk.net.listener.IGetGameBoxCallBack;
import com.huawei.gameservice.sdk.util.ErrorMsgUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

public class GameBoxResponseHandler implements IGetGameBoxCallBack
{
    private static final String TAG = GameBoxResponseHandler.class.getSimpleName();

    /**
     * May be null; every branch checks it, so a null callback still lets the error be shown.
     */
    private UpdateCallback callback;

    public GameBoxResponseHandler(UpdateCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void notifyResult(GetGameBoxReq req, GetGameBoxResp resp, Context context)
    {
        // The null check comes first so responseCode is never read from a null response; a null
        // response and code 1 share error 110002.
        if (resp == null || 1 == resp.responseCode)
        {
            ErrorMsgUtil.showError(110002);
            if (callback != null)
            {
                callback.notifyCheckResult(false, "");
            }
        }
        else if (3 == resp.responseCode)
        {
            ErrorMsgUtil.showError(110001);
            if (callback != null)
            {
                callback.notifyCheckResult(false, "");
            }
        }
        else if (2 == resp.responseCode)
        {
            ErrorMsgUtil.showError(110000);
            if (callback != null)
            {
                callback.notifyCheckResult(false, "");
            }
        }
        else if (0 == resp.responseCode && !StringUtil.isNull(resp.downurl_))
        {
            
            if (callback != null)
            {
                // Only code 0 with a download URL reaches here; resp.hash_ is forwarded as
                // received, without any check.
                callback.notifyCheckResultWithHash(true, resp.downurl_,resp.hash_);
            }
        }
        else
        {
            /***服务器返回异常，设置失败*****/
            ErrorMsgUtil.showError(110002);
            // Catches any other code, such as 4, and a code 0 whose downurl_ StringUtil.isNull
            // rejects.
            if (callback != null)
            {
                callback.notifyCheckResult(false, "");
            }
        }

    }

}
