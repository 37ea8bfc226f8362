/*
 * Holds a parsed JSON reply with a list of TabInfo entries, a return code and a sub-account flag,
 * each read and written through plain accessors.
 */
package com.huawei.gameservice.sdk.model;

import com.huawei.gameservice.sdk.net.bean.JsonBean;

import java.util.List;

public class BuoyInfoData extends JsonBean
{
    private List<TabInfo> tabInfo_;

    private int rtnCode_;

    private int hasSubAcct_;
    
    
    public int getHasSubAcct_()
    {
        return hasSubAcct_;
    }

    public int getRtnCode_()
    {
        return rtnCode_;
    }

    /**
     * Returns the held list itself, not a copy, and null if it was never set.
     */
    public List<TabInfo> getTabInfo_()
    {
        return tabInfo_;
    }

    public void setHasSubAcct_(int hasSubAcct_)
    {
        this.hasSubAcct_ = hasSubAcct_;
    }

    public void setRtnCode_(int rtnCode_)
    {
        this.rtnCode_ = rtnCode_;
    }

    public void setTabInfo_(List<TabInfo> tabInfo_)
    {
        this.tabInfo_ = tabInfo_;
    }



    
    
}
