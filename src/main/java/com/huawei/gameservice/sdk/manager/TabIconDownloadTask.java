/*
 * Downloads one tab icon on its own thread through ImageLoader, keyed by the tab's stat key; a
 * null result from ImageLoader counts as a failure and is only logged.
 */
package com.huawei.gameservice.sdk.manager;

import com.huawei.gameservice.sdk.util.ImageLoader;
import com.huawei.gameservice.sdk.util.LogUtil;

final class TabIconDownloadTask extends Thread
{
    private String statKey;
    private String iconUrl;
    
    TabIconDownloadTask(String taskKey, String url)
    {
        statKey = taskKey;
        iconUrl = url;
    }
    
    @Override
    public final void run()
    {
        if (ImageLoader.downloadImage(statKey, iconUrl) == null)
        {
            LogUtil.e(TabManager.logTag, "download the tab icon error:" + iconUrl);
        }
    }
}
