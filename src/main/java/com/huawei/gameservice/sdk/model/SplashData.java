/*
 * Holds a parsed JSON description of a splash image: a main image and a landscape image with
 * h-prefixed fields, each with a URL, a size and a hash, plus a start and end time, a display
 * time, a link and two local paths. Every field has a plain getter and setter and starts as null
 * or 0. The class is Serializable, so an instance can be stored or passed whole with Java
 * serialization.
 */
package com.huawei.gameservice.sdk.model;

import com.huawei.gameservice.sdk.net.bean.JsonBean;

import java.io.Serializable;

public class SplashData extends JsonBean implements Serializable
{
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /*****
     * 下载链接
     * */
    private String url_ = null;

    /*****
     * app图片大小
     * */
    private long size_ = 0L;
    
    /**
     * Sits beside url_ and size_ for the main image, as hHash_ sits beside hImgUrl_ and hSize_ for
     * the landscape image.
     */
    private String hash_ = null;

    
    /*****
     * app图片开始时间
     * */
    private long startTime_ = 0L;

    /*****
     * app图片结束时间
     * */
    private long endTime_ = 0L;

    /*****
     * 启动页停留时间
     * */
    private long stopSec_ = 0L;
    
    /*****
     * 横屏启动图地址
     * */
    private String hImgUrl_ = null;

    /*****
     * 横屏启动图大小
     * */
    
    private long hSize_ = 0L;
    
    private String hHash_ = null;
    
    private String linkUrl_ = null;

    /**
     * Only the setters write localPath_ and localHPath_; nothing here links them to url_ or
     * hImgUrl_.
     */
    private String localPath_ = null;

    private String localHPath_ = null;

    public long getEndTime_()
    {
        return endTime_;
    }

    public String getHash_()
    {
        return hash_;
    }

    public String getLinkUrl_()
    {
        return linkUrl_;
    }

    public String getLocalHPath_()
    {
        return localHPath_;
    }

    public String getLocalPath_()
    {
        return localPath_;
    }

    public long getSize_()
    {
        return size_;
    }

    public long getStartTime_()
    {
        return startTime_;
    }

    public long getStopSec_()
    {
        return stopSec_;
    }

    public String getUrl_()
    {
        return url_;
    }

    /**
     * The landscape accessors keep the field's lowercase h, which gives names such as gethHash_.
     */
    public String gethHash_()
    {
        return hHash_;
    }

    public String gethImgUrl_()
    {
        return hImgUrl_;
    }

    public long gethSize_()
    {
        return hSize_;
    }

    public void setEndTime_(long endTime_)
    {
        this.endTime_ = endTime_;
    }

    public void setHash_(String hash_)
    {
        this.hash_ = hash_;
    }

    public void setLinkUrl_(String linkUrl_)
    {
        this.linkUrl_ = linkUrl_;
    }

    public void setLocalHPath_(String localHPath_)
    {
        this.localHPath_ = localHPath_;
    }

    public void setLocalPath_(String localPath_)
    {
        this.localPath_ = localPath_;
    }

    public void setSize_(long size_)
    {
        this.size_ = size_;
    }

    public void setStartTime_(long startTime_)
    {
        this.startTime_ = startTime_;
    }

    public void setStopSec_(long stopSec_)
    {
        this.stopSec_ = stopSec_;
    }

    public void setUrl_(String url_)
    {
        this.url_ = url_;
    }

    public void sethHash_(String hHash_)
    {
        this.hHash_ = hHash_;
    }

    public void sethImgUrl_(String hImgUrl_)
    {
        this.hImgUrl_ = hImgUrl_;
    }

    public void sethSize_(long hSize_)
    {
        this.hSize_ = hSize_;
    }
}
