/*
 * Runs the user-agreement check as a round trip. checkUserAgreement stores the activity and
 * listener, then starts DummyActivity with the agreement action. The answer later comes back
 * through onAgreementResult, which resumes or stops the stored listener. Only one check can be
 * pending, because a new call overwrites the stored pair.
 */
package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.content.Intent;

import com.huawei.gameservice.sdk.manager.task.TaskListener;
import com.huawei.gameservice.sdk.service.EventReporter;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.view.DummyActivity;

/**
 * 用户条款类，检测用户登录条款，不同意的话不让登录
 */
public class UserAgreementManager
{
    /**
     * 日志标志
     */
    private static final String logTag = UserAgreementManager.class.getSimpleName();
    
    /**
     * 工程单例
     */
    private static UserAgreementManager instance;
    
    /**
     * 执行Activity对象
     */
    private Activity activity;
    
    /**
     * TaskListener回调
     */
    private TaskListener listener;
    
    /**
     * 构造函数
     */
    public UserAgreementManager()
    {
    
    }
    
    /**
     * 实例化类
     *
     * @return the user agreement manager
     */
    public synchronized static UserAgreementManager getInstance()
    {
        if (instance == null)
        {
            instance = new UserAgreementManager();
        }
        return instance;
    }

    /**
     * 用户条款的检测结果(同意或者不同意)返回
     */
    public final void onAgreementResult(int result)
    {
        LogUtil.i(logTag, "[HuaweiGameService]<<---check the user agreement, the result is " + result);
        
        if (listener == null)
        {
            // A result that arrives with no prior checkUserAgreement call is only logged.
            LogUtil.e(logTag, "[HuaweiGameService]the listener is null");
            return;
        }
        
        // Result 1 saves the agreement flag as false and continues the task with code 0; any other
        // value reports a refusal event and stops the task with code 7.
        if (result == 1)
        {
            LocalStorage.getInstance().saveUserAgreement(Boolean.FALSE);
            
            listener.continueTask(0, "");
        }
        else
        {
            // 上报用户未同意条款
            String cpCallInfo = SdkCommonUtil.buildCallInfo("checkUserAgreement", 0L, 0L, this.activity)
                    + "|110010";
            EventReporter.getInstance().report(activity, "15070106", "01",
                    cpCallInfo);
            listener.stopTask(7, "");
        }
        
    }
    
    /**
     * 检测用户条款统一接口
     *
     * @param act 打开的activity
     * @param listener 条款检测之后的回调监听
     */
    public final void checkUserAgreement(Activity act, TaskListener listener)
    {
        if (act == null || listener == null)
        {
            // Null arguments return silently, so the listener is never called.
            return;
        }

        this.activity = act;
        this.listener = listener;
        
        // 跳转页面
        try
        {
            Intent intent = new Intent(activity, DummyActivity.class);
            intent.setAction("com.huawei.gamebox.ACTION_CHECK_USER_AGREEMENT");
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            // If the activity cannot start, the listener is never called.
            LogUtil.e(logTag, "start dummy activity exception", e);
        }
    }
}
