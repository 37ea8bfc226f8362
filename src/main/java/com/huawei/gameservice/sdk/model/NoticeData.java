/*
 * Holds a parsed JSON reply with a string map, a SplashData, a return code and two int settings,
 * all through plain accessors.
 */
package com.huawei.gameservice.sdk.model;

import com.huawei.gameservice.sdk.net.bean.JsonBean;

import java.util.Map;

public class NoticeData extends JsonBean
{
    private Map<String, String> noticeMap_;

    private SplashData loginImageInfo_;

    /**
     * Stays 2 unless setControlTime_ sets another value, while gameInterval_ and rtnCode_ start at
     * 0.
     */
    private int controlTime_ = 2;
    
    private int gameInterval_;

    private int rtnCode_;
    
    public int getControlTime_()
    {
        return controlTime_;
    }

    /**
     * Unlike the other accessors, this pair drops the trailing underscore of its field name.
     */
    public int getGameInterval()
    {
        return gameInterval_;
    }

    public SplashData getLoginImageInfo_()
    {
        return loginImageInfo_;
    }

    public Map<String, String> getNoticeMap_()
    {
        return noticeMap_;
    }

    public int getRtnCode_()
    {
        return rtnCode_;
    }

    public void setControlTime_(int controlTime_)
    {
        this.controlTime_ = controlTime_;
    }

    public void setGameInterval(int gameInterval_)
    {
        this.gameInterval_ = gameInterval_;
    }

    public void setLoginImageInfo_(SplashData loginImageInfo_)
    {
        this.loginImageInfo_ = loginImageInfo_;
    }

    public void setNoticeMap_(Map<String, String> noticeMap_)
    {
        this.noticeMap_ = noticeMap_;
    }

    public void setRtnCode_(int rtnCode_)
    {
        this.rtnCode_ = rtnCode_;
    }

    
    
    

}
