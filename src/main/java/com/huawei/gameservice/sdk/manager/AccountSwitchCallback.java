/*
 * Handles the result of a sub-account switch task. It closes the loading dialog and tells the
 * owner's handler with message code 1. When the task returned a non-empty message, it publishes a
 * changed-user result that carries that message as the player id.
 */
package com.huawei.gameservice.sdk.manager;

import android.os.Message;

import com.huawei.gameservice.sdk.api.ResultNotifier;
import com.huawei.gameservice.sdk.api.UserResult;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;
import com.huawei.gameservice.sdk.view.dialog.ProgressDialog;

final class AccountSwitchCallback extends EmptyCallback
{
    /**
     * 切换提示框
     */
    private ProgressDialog loadingDialog;
    
    /**
     * 父对象
     */
    private AccountManager owner;
    
    /**
     * 构造函数
     * 
     * @param owner 父对象
     * @param loadingDialog 加载对话框
     */
    AccountSwitchCallback(AccountManager owner, ProgressDialog loadingDialog)
    {
        this.owner = owner;
        this.loadingDialog = loadingDialog;
    }
    
    @Override
    public final void onResult(int responseCode, String retMsg)
    {
        // 关闭对话框
        if (null != loadingDialog)
        {
            // The handler message is sent only when a dialog was given, so a null dialog also
            // skips the owner notification.
            loadingDialog.dismiss();
            Message message = new Message();
            message.what = 1;
            owner.handler.sendMessage(message);
        }
        
        if (!StringUtil.isNull(retMsg))
        {
            LogUtil.d(AccountManager.LOG_TAG, "[switchGameSubAccount] result:" + retMsg);
            // The message text becomes the new player id and isChange is set to 1, so listeners
            // see a user change.
            UserResult userResult = new UserResult(0);
            userResult.isChange = 1;
            userResult.playerId = retMsg;
            ResultNotifier.getInstance().notifyUserResult(userResult);
        }
    }
}
