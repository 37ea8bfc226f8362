/*
 * Adapts the self-update library's check result to an UpdateCallback. A failed check, a null
 * version info, an unparsable version code or one not above the installed app's code all end in
 * onCheckFailed, so the callback cannot tell "no update" apart from an error. Only a newer version
 * calls notifyCheckResult(true, url), and that URL is taken from the library's application info
 * rather than from versionInfo.
 */
package com.huawei.gameservice.sdk.manager.ota.check;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.gameservice.sdk.manager.ota.AppInfo;
import com.huawei.gameservice.sdk.manager.ota.AppUpdateManager;
import com.huawei.gameservice.sdk.util.LogUtil;

public class VersionCheckHandler extends AppCheckNewVersionHandler
{
    private static String tag = VersionCheckHandler.class.getSimpleName();

    /**
     * Used without a null check in every handler method, so it must be non-null.
     */
    private UpdateCallback callback;

    public VersionCheckHandler(UpdateCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void handleCheckFailed(int errorCode)
    {
        LogUtil.e(tag, "handleCheckFailed errorCode:" + errorCode);
        callback.onCheckFailed();
    }

    @Override
    public void handleCheckSuccess(AppNewVersionInfo versionInfo)
    {
        if (versionInfo == null)
        {
            callback.onCheckFailed();
            return;
        }

        LogUtil.d(tag, "handleCheckSuccess versionInfo:" + "   VERSION_CODE:" + versionInfo.VERSION_CODE
                + "  VERSION_NAME:" + versionInfo.VERSION_NAME + "  DESCRIPTION:" + versionInfo.DESCRIPTION
                + "  BYTESIZE:" + versionInfo.BYTESIZE + "  AUTOPOLLYINCYCLE:" + versionInfo.AUTOPOLLYINCYCLE
                + "  FORCEREMIND:" + versionInfo.FORCEREMIND + "  NAME:" + versionInfo.NAME);

        // Example: VERSION_CODE "105" against an installed code of 104 gives true; "104" or
        // "1.0.5" gives false.
        if (isNeedUpdate(versionInfo.VERSION_CODE))
        {
            String downloadUrl = HwSelfUpdateUtility.getApplicationInfo().DOWNLOADURL;
            callback.notifyCheckResult(true, downloadUrl);
        }
        else
        {
            callback.onCheckFailed();
        }
    }

    /**
     * Parses the offered code as an int and compares it with AppUpdateManager's stored AppInfo;
     * returns false when that info is not set or parsing fails, since any exception is logged and
     * swallowed.
     */
    private static boolean isNeedUpdate(String versionCode)
    {
        boolean isNeedUpdate = false;

        AppInfo appInfo = AppUpdateManager.getInstance().getAppInfo();
        if (appInfo == null)
        {
            LogUtil.e(tag, "the application info is null");
            return isNeedUpdate;
        }

        try
        {
            int newVersionCode = Integer.parseInt(versionCode);

            // Strictly greater: an equal code counts as up to date.
            if (newVersionCode > appInfo.getVersionCode())
            {
                isNeedUpdate = true;
            }

        }
        catch (Exception e)
        {
            LogUtil.e(tag, "isNeedUpdate Exception:" + e.toString());
        }

        return isNeedUpdate;
    }

}
