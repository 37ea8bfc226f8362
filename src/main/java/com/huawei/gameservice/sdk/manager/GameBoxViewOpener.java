/*
 * Opens a view of the GameBox package in two steps. openUri hands a URI to RemoteApiManager with
 * this object as callback, and startViewActivity launches the package's transfer activity with a
 * task id. onResult only logs the message it receives.
 */
package com.huawei.gameservice.sdk.manager;

import android.content.Context;
import android.content.Intent;

import com.huawei.gameservice.sdk.manager.task.TaskCallback;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

public class GameBoxViewOpener implements TaskCallback
{
    /**
     * 日志TAG
     */
    private static final String logTag = GameBoxViewOpener.class.getSimpleName();
    
    /**
     * 上下文
     */
    private Context context;
    
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public GameBoxViewOpener(Context context)
    {
        this.context = context;
    }
    
    @Override
    public final void onResult(int responseCode, String specialMsg)
    {
        LogUtil.d(logTag, specialMsg);
    }
    
    /**
     * 打开URI对应的界面
     *
     * @param uri 界面的URI
     */
    public final void openUri(String uri)
    {
        // 请求获取 uri空
        if (StringUtil.isNull(uri))
        {
            // An empty or null URI stops here, so RemoteApiManager is never called.
            LogUtil.e(logTag, "the URI is null");
            return;
        }
        
        LogUtil.d(logTag, "ready to open view, the URI is:" + uri);
        
        RemoteApiManager.getInstance().openView(uri, this);
    }
    
    /**
     * 打开界面
     *
     * @param taskId 唯一标识
     */
    public final void startViewActivity(String taskId)
    {
        try
        {
            Intent intent = new Intent("com.huawei.gamebox.transferactivity");
            intent.setPackage("com.huawei.gamebox");
            // setAction replaces the action given to the constructor, so the intent carries
            // ACTION_OPEN_VIEW and targets only the named package.
            intent.setAction("com.huawei.gamebox.ACTION_OPEN_VIEW");
            intent.putExtra("taskId", taskId);
            context.startActivity(intent);
        }
        catch (Exception ex)
        {
            // Launch failures, such as the package being absent, are logged and swallowed.
            LogUtil.e(logTag, "start transfer activity exception", ex);
        }
    }
}
