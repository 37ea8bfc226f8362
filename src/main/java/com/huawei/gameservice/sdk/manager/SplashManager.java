/*
 * Caches a splash image set and shows it once. updateSplashData decides whether new server data
 * needs fresh downloads of the portrait and landscape images or only new timing fields. It
 * persists the set through LocalStorage once both local paths are known. isSplashValid checks the
 * cached set against the clock and the image hashes, showSplashImage starts SplashImageActivity
 * and records that it was shown, and onSplashClosed resumes the waiting task. cachedSplash holds
 * the last persisted set, while splashData holds the set being downloaded.
 */
package com.huawei.gameservice.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.gameservice.sdk.manager.task.TaskListener;
import com.huawei.gameservice.sdk.model.SplashData;
import com.huawei.gameservice.sdk.manager.ota.service.ApkDownloader;
import com.huawei.gameservice.sdk.manager.ota.service.DownloadListener;
import com.huawei.gameservice.sdk.util.FileUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;
import com.huawei.gameservice.sdk.view.SplashImageActivity;

/**
 * Splash管理类
 *
 */
public class SplashManager
{
    /**
     * 日志标志
     */
    static final String logTag = SplashManager.class.getSimpleName();
    
    /**
     * 工程单例
     */
    private static SplashManager instance;
    
    /**
     * 需要下载的splash data
     */
    private SplashData splashData;
    
    /**
     * 缓存到本地的splash data
     */
    private SplashData cachedSplash;
    
    /**
     * splash的回调
     */
    private TaskListener callback;
    
    /**
     * 是否显示splash
     */
    private boolean showSplash = false;
    
    /**
     * 是否显示过splash
     */
    private boolean splashShown = false;
    
    /**
     * 构造函数
     */
    public SplashManager()
    {
        // 从本地获取缓存的splash信息
        cachedSplash = LocalStorage.getInstance().getSplashImage();
    }
    
    /**
     * 实例化类
     *
     * @return SplashManager
     */
    public synchronized static SplashManager getInstance()
    {
        if (instance == null)
        {
            instance = new SplashManager();
        }
        return instance;
    }
    
    /**
     * 打开外链
     *
     * @param context 上下文
     * @param linkUrl 外链地址
     */
    public static void openSplashLink(Context context, String linkUrl)
    {
        try
        {
            Intent intent = new Intent("com.huawei.gamebox.transferactivity");
            intent.setPackage("com.huawei.gamebox");
            // The constructor's action is replaced here, so the intent asks the GameBox transfer
            // activity to open linkUrl; a missing package or other launch error is only logged.
            intent.setAction("com.huawei.gamebox.ACTION_OPEN_SPLASH_LINK");
            intent.putExtra("linkUrl", linkUrl);
            context.startActivity(intent);
        }
        catch (Exception ex)
        {
            LogUtil.e(logTag, "start transfer activity exception", ex);
        }
    }
    
    /**
     * 下载splash图片
     *
     * @param context 上下文
     * @param downloadUrl 下载链接
     * @param fileName 文件名
     * @param type 图片类型 0广告页（竖屏）1广告页（横屏）
     */
    private void downloadSplashImage(Context context, String downloadUrl, String fileName, int type)
    {
        // 下载的地址有效性检查
        if (StringUtil.isNull(downloadUrl))
        {
            LogUtil.e(logTag, "the splash url is null");
            // A missing URL records an empty path for that orientation. That path is non-null, so
            // the set can still be saved with only one image.
            saveSplashImagePath("", type);
            return;
        }
        
        LogUtil.d(logTag, "start to download the splash image");
        
        // 下载
        ApkDownloader downloader = new ApkDownloader(context);
        try
        {
            downloader.startDownload(downloadUrl, fileName, new DownloadListener()
            {
                @Override
                public void onDownloadProgress(long downLoadSize, long toBeDownloadSize)
                {
                
                }
                
                @Override
                public void onDownloadError(int code)
                {
                    // A failed download only logs and does not touch the path for this
                    // orientation, so the set is saved only if that path was already non-null.
                    LogUtil.e(logTag, "download failed:" + downloadUrl);
                }
                
                @Override
                public void onDownloadSuccess(String result)
                {
                    LogUtil.d(logTag, "download finish:" + result);
                    // The downloader's result string is stored as the local path for this
                    // orientation.
                    saveSplashImagePath(result, type);
                }
            });
        }
        catch (Exception e)
        {
            LogUtil.e(logTag, "download wallet exception:", e);
        }
    }
    
    /**
     * 保存splash图片的本地路径
     *
     * @param path 本地地址
     * @param type 图片类型 0广告页（竖屏）1广告页（横屏）
     */
    private void saveSplashImagePath(String path, int type)
    {
        if (type == 0)
        {
            splashData.setLocalPath_(path);
        }
        
        if (type == 1)
        {
            splashData.setLocalHPath_(path);
        }
        
        // Saving waits until both orientations have a path. Example: a portrait-only set gets an
        // empty landscape path from downloadSplashImage, and the save happens on whichever of the
        // two steps comes last.
        if (splashData.getLocalPath_() != null && splashData.getLocalHPath_() != null)
        {
            LogUtil.d(logTag, "save the splash data to the local storage");
            // 缓存splash
            LocalStorage.getInstance().saveSplashImage(splashData);
            // From here on, isSplashValid and showSplashImage use the new set.
            cachedSplash = splashData;
        }
    }
    
    /**
     * 清除缓存的Splash信息
     */
    private void clearSplashData()
    {
        LocalStorage.getInstance().clearSplashImage();
        
        // Both the stored copy and the in-memory copy are cleared, so the next isSplashValid tries
        // to reload from LocalStorage.
        cachedSplash = null;
    }
    
    /**
     * 显示splash页面
     *
     * @param activity 当前Activity
     * @param callback 回调
     */
    public final void showSplashImage(Activity activity, TaskListener callback)
    {
        LogUtil.d(logTag, "[showSplashImage]enter");
        
        if (null == activity || cachedSplash == null)
        {
            LogUtil.e(logTag, "[showSplashImage]the param is null");
            // Without an activity or a cached set nothing starts and the callback is not stored,
            // so onSplashClosed will not resume the task.
            return;
        }
        
        this.callback = callback;
        
        // 跳转splash页面
        Intent intent = new Intent(activity, SplashImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("SPLASH_DATA_PARAM", cachedSplash);
        // The orientation is passed as the string form of Configuration.orientation.
        bundle.putString("SPLASH_ORIENTATION_PARAM", String.valueOf(activity.getResources().getConfiguration().orientation));
        intent.putExtras(bundle);
        
        activity.startActivity(intent);
        
        // Marks the set as shown, so isSplashValid returns false for the rest of this instance's
        // life.
        splashShown = true;
    }
    
    /**
     * 更新splash页面
     *
     * @param context 上下文
     * @param splashData splash页面
     */
    public final void updateSplashData(Context context, SplashData splashData)
    {
        if (splashData == null)
        {
            LogUtil.d(logTag, "the splash data is null");
            
            // Null data from the server removes any cached splash.
            clearSplashData();
            return;
        }
        
        // 下载的地址有效性检查
        if (StringUtil.isNull(splashData.getUrl_()) && StringUtil.isNull(splashData.gethImgUrl_()))
        {
            LogUtil.e(logTag, "the splash url is null");
            
            // Data with neither image URL is handled the same as no splash and clears the cache.
            clearSplashData();
            return;
        }
        
        // A fresh download is needed when nothing is cached, or when a cached hash is non-null and
        // differs from the new one; a null cached hash never forces a download.
        boolean updateNeeded = cachedSplash == null;
        if (!updateNeeded)
        {
            updateNeeded = cachedSplash.getHash_() != null && !cachedSplash.getHash_().equals(splashData.getHash_());
            
            if (!updateNeeded)
            {
                updateNeeded = cachedSplash.gethHash_() != null && !cachedSplash.gethHash_().equals(splashData.gethHash_());
            }
            if (!updateNeeded)
            {
                // 更新时间
                this.splashData = cachedSplash;
                this.splashData.setStartTime_(splashData.getStartTime_());
                this.splashData.setEndTime_(splashData.getEndTime_());
                this.splashData.setStopSec_(splashData.getStopSec_());
                this.splashData.setLinkUrl_(splashData.getLinkUrl_());
                LocalStorage.getInstance().saveSplashImage(this.splashData);
                return;
            }
        }
        
        // 记录要下载的splash Data
        this.splashData = splashData;
        
        // 下载竖屏图片
        downloadSplashImage(context, splashData.getUrl_(), "splash.jpg", 0);
        // 下载横屏图片
        downloadSplashImage(context, splashData.gethImgUrl_(), "splash_landscape.jpg", 1);
    }
    
    /**
     * 设置showSplash
     *
     * @param showSplash 是否显示splash
     */
    public final void setShowSplash(boolean showSplash)
    {
        LogUtil.d(logTag, "setShowSplash:"+showSplash);
        // While this is true, onSplashClosed keeps the callback instead of resuming the task.
        this.showSplash = showSplash;
    }
    
    /**
     * 检查splash是否有效
     *
     * @return true or false
     */
    public final boolean isSplashValid()
    {
        // 之前显示过了，那么本次启动不会显示
        if (splashShown)
        {
            return false;
        }
        
        // 没有的话，此处再加载一次Splash 然后再显示
        if (cachedSplash == null)
        {
            cachedSplash = LocalStorage.getInstance().getSplashImage();
            if (cachedSplash == null)
            {
                LogUtil.d(logTag, "splash data is null");
                return false;
            }
        }
        
        boolean isValid = true;
        
        // 检查有效期
        long now = System.currentTimeMillis();
        // Times are compared with System.currentTimeMillis, so start and end must be epoch
        // milliseconds.
        if (now < cachedSplash.getStartTime_())
        {
            LogUtil.d(logTag, "the splash has not started");
            // A set that has not started yet is kept for a later launch, unlike an expired one,
            // which is cleared.
            isValid = false;
        }
        else if (now > cachedSplash.getEndTime_())
        {
            LogUtil.d(logTag, "the splash has been finished, now:" + now + ",endTime:" + cachedSplash.getEndTime_());
            isValid = false;
            clearSplashData();
        }
        else if (!FileUtil.checkHash(cachedSplash.getLocalPath_(), cachedSplash.getHash_(), FileUtil.HASH_SHA256))
        {
            // Each image file must match its SHA-256 hash; a mismatch discards the whole set.
            isValid = false;
            clearSplashData();
        }
        else if (!FileUtil.checkHash(cachedSplash.getLocalHPath_(), cachedSplash.gethHash_(), FileUtil.HASH_SHA256))
        {
            isValid = false;
            clearSplashData();
        }
        else if (cachedSplash.getStopSec_() <= 0L)
        {
            // A non-positive display time makes the set unusable but keeps it cached.
            isValid = false;
        }
        
        if (!isValid)
        {
            LogUtil.d(logTag, "splash data is invalid");
        }
        
        return isValid;
    }
    
    /**
     * 获取showSplash
     *
     * @return true or false
     */
    public final boolean isShowSplash()
    {
        return showSplash;
    }
    
    /**
     * 通知splash页面已经关闭
     */
    public final void onSplashClosed()
    {
        LogUtil.i(logTag, "[HuaweiGameService]<<---check the splash, the splash is closed");
        
        // The callback runs at most once per showSplashImage because it is cleared after use;
        // while showSplash is true it is held back.
        if (null != callback && !showSplash)
        {
            callback.continueTask(0, null);
            callback = null;
        }
        
    }
}
