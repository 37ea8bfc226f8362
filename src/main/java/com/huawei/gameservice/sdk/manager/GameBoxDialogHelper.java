/*
 * Helps a caller deal with the GameBox package. It opens a confirm dialog that offers to install
 * or update the package, and it checks that the installed package carries the expected signature.
 * It also tells whether the installed version meets both a fixed floor and the minimum a given tab
 * asks for. That version check reads tab data from the TabManager singleton, so it can only answer
 * true after updateTabs has stored a list.
 */
package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.gameservice.sdk.manager.ota.AppUpdateManager;
import com.huawei.gameservice.sdk.model.TabInfo;
import com.huawei.gameservice.sdk.util.DeviceInfoUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.util.StringUtil;
import com.huawei.gameservice.sdk.view.dialog.BaseDialogActivity;

import java.util.List;

public class GameBoxDialogHelper
{
    /**
     * logTag
     */
    static String logTag = GameBoxDialogHelper.class.getSimpleName();

    /**
     * 工程单例
     */
    private static GameBoxDialogHelper instance;
    
    /**
     * 构造函数
     */
    public GameBoxDialogHelper()
    {
    
    }
    
    /**
     * 获取工程单例
     *
     * @return GameBoxDialogHelper
     */
    public synchronized static GameBoxDialogHelper getInstance()
    {
        if (instance == null)
        {
            instance = new GameBoxDialogHelper();
        }
        return instance;
    }
    
    /**
     * 显示提示下载gamebox的Dialog
     *
     * @param context 上下文
     */
    public static void showDownloadGameBoxDialog(Context context)
    {
        if (context == null)
        {
            // A null context ends the call with only a log entry, and no dialog is shown.
            LogUtil.e(logTag, "params is invalid: the context is null");
            return;
        }
        
        // 显示提示框
        Intent intent = new Intent();
        intent.setClass(context, BaseDialogActivity.class);
        intent.putExtra("title", context.getString(SdkCommonUtil.getStringId(context, "buoy_dialog_download_gamebox_title")));
        intent.putExtra("content", context.getString(SdkCommonUtil.getStringId(context, "buoy_dialog_download_gamebox_tips")));
        intent.putExtra("ok", context.getString(SdkCommonUtil.getStringId(context, "buoy_confirm")));
        intent.putExtra("cancel", context.getString(SdkCommonUtil.getStringId(context, "buoy_cancel")));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        
        // 设置DialogButtonListener
        BaseDialogActivity.setCallback(new GameBoxUpdateListener(context));
        BaseDialogActivity.clearCallback();
        context.startActivity(intent);
    }
    
    /**
     * 判断gamebox版本是否为渲染支持版本
     *
     * @param context 上下文
     * @param tabId tabid
     * @return gamebox版本是否为渲染支持版本
     */
    public static boolean isGameBoxVersionSupported(Context context, String tabId)
    {
        if (context == null || tabId == null)
        {
            // Null input counts as an unsupported version.
            return false;
        }
        // The installed version must reach both this floor and the tab's own minimum, so whichever
        // is higher decides.
        final int VERSION_SUPPORT = 70101200; 
        // 获取GAMEBOX版本号
        int gameBoxVersion = DeviceInfoUtil.getVersionCode(context, "com.huawei.gamebox");
        AppUpdateManager.reset();

        // 检查GameBox版本号
        if (gameBoxVersion < 0)
        {
            AppUpdateManager.reset();
            // A negative version code, which the code treats as the package being absent, always
            // fails the check.
            return false;
        }
        
        List<TabInfo> tabs = TabManager.getInstance().getTabs();
        if (tabs == null)
        {
            return false;
        }
        
        String minVersionStr = "";
        // Only the first tab whose id matches supplies the minimum; if none matches, minVersionStr
        // stays empty and its integer value is whatever StringUtil.toInteger gives for it.
        for (TabInfo info : tabs)
        {
            if (tabId.equals(info.tabId_))
            {
                minVersionStr = info.versioncode_;
                LogUtil.d(logTag, "the tab info is:" + info.toString());
                break;
            }
        }
        
        int minVersion = StringUtil.toInteger(minVersionStr);
        // Example: a tab asking for 70200000 with installed code 70150000 fails the tab minimum
        // and returns false, even though the fixed floor is met.
        if (gameBoxVersion >= minVersion && gameBoxVersion >= VERSION_SUPPORT)
        {
            return true;
        }
        LogUtil.d(logTag, "the feature needs higher version gamebox, current vesion:"
                + gameBoxVersion + ", request version:" + minVersionStr);
        return false;
    }
    
    /**
     * gamebox是否安装
     *
     * @param context 上下文
     * @return gamebox是否安装
     */
    public static boolean isGameBoxInstalled(Context context)
    {
        // The expected signature value is derived from the stored string by StringUtil.movechar
        // and then compared by SdkCommonUtil.checkSignature against the installed package.
        String fpHuaweiStr = StringUtil.movechar("AAC0AA51EE634B3A9115FC6EB0182D76BC06501EB112C136F4555D7AAC384ABB", 2);
        return SdkCommonUtil.checkSignature(context, "com.huawei.gamebox", fpHuaweiStr);
    }

}
