/*
 * Holds the current list of bottom tabs and their red-dot state. updateTabs filters the server
 * list, decides each tab's red dot from LocalStorage and starts one icon download thread per tab
 * with an icon URL. It then replaces the list and saves the tabs that lack a default icon mapping.
 * isTabRed, clearTabRed and hasRedTab read or change that list. The list is swapped as a whole, so
 * readers keep the old list until the new one is assigned.
 */
package com.huawei.gameservice.sdk.manager;

import android.text.TextUtils;

import com.huawei.gameservice.sdk.model.TabInfo;
import com.huawei.gameservice.sdk.service.TabStatusService;
import com.huawei.gameservice.sdk.util.IconMapping;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Tab管理类
 */
public class TabManager
{
    /**
     * 日志标志
     */
    static final String logTag = TabManager.class.getSimpleName();
    
    /**
     * 工程单例
     */
    private static TabManager instance;
    
    /**
     * BottomTabs
     */
    private List<TabInfo> tabs;
    
    /**
     * 模式
     */
    private int tabMode;
    
    /**
     * 构造函数
     */
    public TabManager()
    {
        
    }
    
    /**
     * 实例化函数
     *
     * @return TabManager
     */
    public synchronized static TabManager getInstance()
    {
        if (instance == null)
        {
            instance = new TabManager();
        }
        return instance;
    }
    
    /**
     * 更新Tab界面
     * @param tabInfos tab info
     */
    public final void updateTabs(List<TabInfo> tabInfos)
    {
        if (tabInfos == null)
        {
            LogUtil.e(logTag, "tabInfo is null");
            return;
        }
        
        List<TabInfo> tabInfoData = new ArrayList<TabInfo>();
        List<TabInfo> jsonTab = new ArrayList<TabInfo>();
        for (TabInfo info : tabInfos)
        {
            if (TextUtils.isEmpty(info.statKey_) || TextUtils.isEmpty(info.tabName_)
                    || TextUtils.isEmpty(info.tabId_))
            {
                // Tabs missing a stat key, name or id are dropped and get neither an icon download
                // nor a saved entry.
                continue;
            }

            // 我的页面首先显示一个红色标志
            if ("my".equals(info.statKey_)
                    && !LocalStorage.getInstance().checkAndMarkBuoyOpened())
            {
                // Because of the short-circuit, checkAndMarkBuoyOpened runs only for the tab keyed
                // my. When it returns false that tab is marked red; otherwise the tab falls to the
                // stored-state rules below.
                info.isRed_ = 1;
            }
            else
            {
                // Red-dot state comes from the stored JSON; when nothing is stored, isRed_ keeps
                // the value the tab arrived with.
                JSONObject json = LocalStorage.getInstance().getTabInfo();
                if (json != null)
                {
                    // 存在Default的显示色，则不保存进SP
                    if (IconMapping.ICON_MAP.get(info.statKey_) != null)
                    {
                        // 暂时不处理
                    }
                    // 判断此tab有没有
                    else
                    {
                        try
                        {
                            // Example: stored {"news":0} leaves a news tab as it was, while a tab
                            // key absent from the JSON or stored as 1 is marked red.
                            if (!json.has(info.statKey_))
                            {
                                info.isRed_ = 1;
                            }
                            else if (json.getInt(info.statKey_) == 1)
                            {
                                info.isRed_ = 1;
                            }
                        }
                        catch (Exception e)
                        {
                            // A stored value that is not an integer lands here and leaves the
                            // tab's flag unchanged.
                            LogUtil.e(logTag, "get the tab info resp exception", e);
                        }
                    }
                }
            }
            
            tabInfoData.add(info);
            
            LogUtil.d(logTag, info.toString());
            
            // 如果默认列表里面没有，那么缓存下来
            if (IconMapping.ICON_MAP.get(info.statKey_) == null)
            {
                // Only tabs without a default icon mapping are persisted, matching the branch
                // above that reads stored state only for such tabs.
                jsonTab.add(info);
            }
            
            String taskKey = info.statKey_;
            String iconUrl = info.tabIconUrl_;
            
            // Each icon URL gets its own thread and none is joined, so icons may still be
            // downloading after this method returns.
            if (!StringUtil.isNull(iconUrl))
            {
                // 启动线程下载图标
                new TabIconDownloadTask(taskKey, iconUrl).start();
            }
        }
        
        tabs = tabInfoData;
        
        // 保存Tab的信息
        LocalStorage.getInstance().saveTabInfo(jsonTab);
    }
    
    /**
     * 判断Tab是否含有红点
     *
     * @param tabId tabid
     * @return 是否含有红点
     */
    public final boolean isTabRed(String tabId)
    {
        if (StringUtil.isNull(tabId))
        {
            return false;
        }
        
        if (tabs != null)
        {
            for (TabInfo info : tabs)
            {
                // 显示红色标记
                if (tabId.equals(info.tabId_))
                {
                    // Only the first tab with a matching id is checked.
                    return (info.isRed_ == 1);
                }
            }
        }
        
        return false;
    }
    
    /**
     * 获取TabInfo列表
     *
     * @return the tabs
     */
    public final List<TabInfo> getTabs()
    {
        return tabs;
    }
    
    /**
     * 清除Tab红点
     *
     * @param statKey tab index
     */
    public final void clearTabRed(String statKey)
    {
        if (StringUtil.isNull(statKey))
        {
            // do nothing when invalid index
            return;
        }
        
        if (tabs != null)
        {

            for (TabInfo info : tabs)
            {
                // 清除Tab红色标记
                if (statKey.equals(info.statKey_))
                {
                    // The first tab with a matching stat key is cleared in memory and through
                    // TabStatusService.
                    info.isRed_ = 0;
                    TabStatusService.clearTabRed(info.statKey_);
                    break;
                }
            }
            
            // The read mark is stored whenever a tab list exists, even if no tab matched the key.
            LocalStorage.getInstance().markTabRead(statKey);
        }
    }
    
    /**
     * 设置模式
     * @param tabMode 模式
     */
    public final void setTabMode(int tabMode)
    {
        this.tabMode = tabMode;
    }
    
    /**
     * 是否为默认模式
     *
     * @return 结果
     */
    public final boolean isDefaultMode()
    {
        // tabMode starts at 0, so the default mode holds until setTabMode sets another value.
        return tabMode == 0;
    }
    
    /**
     * 清除Tab信息
     */
    public final void clearTabs()
    {
        tabs = null;
    }
    
    /**
     * 是否有红点Tab
     *
     * @return 是否有红点Tab
     */
    public final boolean hasRedTab()
    {
        int redTabCount = 0;
        if (tabs != null)
        {
            for (TabInfo info : tabs)
            {
                if (info.isRed_ == 1)
                {
                    redTabCount++;
                }
            }

            return redTabCount > 0;
        }
        
        return false;
    }
}
