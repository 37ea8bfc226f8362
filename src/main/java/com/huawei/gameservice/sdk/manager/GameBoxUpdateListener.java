/*
 * Answers the install-or-update dialog. Confirming installs a bundled copy of the GameBox package
 * when one can be copied and verified. Otherwise it asks AppUpdateManager to look for an update:
 * through the game server when the package is absent, and through an update-check address when it
 * is installed. Cancelling only logs.
 */
package com.huawei.gameservice.sdk.manager;

import android.content.Context;
import android.view.View;

import com.huawei.gameservice.sdk.manager.ota.AppInfo;
import com.huawei.gameservice.sdk.manager.ota.AppUpdateManager;
import com.huawei.gameservice.sdk.util.DeviceInfoUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

final class GameBoxUpdateListener extends EmptyDialogListener
{
    /**
     * 上下文
     */
    private Context context;
    
    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    GameBoxUpdateListener(Context context)
    {
        this.context = context;
    }
    
    @Override
    public final void onConfirm(View v)
    {
        String apkPath = new SdkCommonUtil(context).copyAndVerifyApk("HiGame.apk", "com.huawei.gamebox");
        // A null path means the bundled copy could not be produced or verified, so the remote
        // update path is taken instead.
        if (apkPath != null)
        {
            SdkCommonUtil.installApk(context, apkPath);
        }
        else
        {
            // GAMEBOX未安装或者更新, 从OTA服务器更新
            int versionCode = DeviceInfoUtil.getVersionCode(context, "com.huawei.gamebox");
            
            AppInfo appInfo = new AppInfo();
            
            appInfo.setDownloadUrl(context.getString(SdkCommonUtil.getStringId(context, "buoy_gamebox_appname")));
            appInfo.setPackageName("com.huawei.gamebox");
            appInfo.setVersionCode(versionCode);

            // 未安装时只走服务器检测更新
            if (versionCode < 0)
            {
                // A negative version code stands for no installed package, so only the game-server
                // check is used.
                AppUpdateManager.getInstance().checkUpdateByGameServer(context, appInfo, null);
            }
            else
            {
                appInfo.setCheckUrl("http://query.appstore.example:80/store/v2/CheckEx.action");
                AppUpdateManager.getInstance().checkUpdate(context, appInfo);
            }
        }
    }
    
    @Override
    public final void onCancel(View v)
    {
        LogUtil.d(GameBoxDialogHelper.logTag, "ths user cancel to update the latest gamebox version");
    }
}
