/*
 * Holds an update description parsed from JSON in private fields, behind accessors whose names
 * drop the fields' trailing underscore.
 */
package com.huawei.gameservice.sdk.model;

import com.huawei.gameservice.sdk.net.bean.JsonBean;

public class UpdateInfo extends JsonBean
{
    /**
     * An int flag rather than a boolean; the accessors set and return the raw number.
     */
    private int isForceUpdate_;

    private int apkSize_;

    /**
     * A String here, so a numeric comparison needs a parse, such as the Integer.parseInt in
     * VersionCheckHandler.
     */
    private String versionCode_;

    private String versionName_;

    private String releaseDate_;

    private String newFeatures_;

    private String downUrl_;

    public int getApkSize()
    {
        return apkSize_;
    }

    public String getDownUrl()
    {
        return downUrl_;
    }

    public int getIsForceUpdate()
    {
        return isForceUpdate_;
    }

    public String getNewFeatures()
    {
        return newFeatures_;
    }

    public String getReleaseDate()
    {
        return releaseDate_;
    }

    public String getVersionCode()
    {
        return versionCode_;
    }

    public String getVersionName()
    {
        return versionName_;
    }

    public void setApkSize(int apkSize_)
    {
        this.apkSize_ = apkSize_;
    }

    public void setDownUrl(String downUrl_)
    {
        this.downUrl_ = downUrl_;
    }

    public void setIsForceUpdate(int isForceUpdate_)
    {
        this.isForceUpdate_ = isForceUpdate_;
    }

    public void setNewFeatures(String newFeatures_)
    {
        this.newFeatures_ = newFeatures_;
    }

    public void setReleaseDate(String releaseDate_)
    {
        this.releaseDate_ = releaseDate_;
    }

    public void setVersionCode(String versionCode_)
    {
        this.versionCode_ = versionCode_;
    }

    public void setVersionName(String versionName_)
    {
        this.versionName_ = versionName_;
    }

    @Override
    public String toString()
    {
        // Leaves out isForceUpdate_; the other six fields appear.
        return "UpdateInfo [apkSize=" + apkSize_ + ", downUrl=" + downUrl_
                + ", newFeatures=" + newFeatures_ + ", releaseDate="
                + releaseDate_ + ", versionCode=" + versionCode_
                + ", versionName=" + versionName_ + "]";
    }
    

}
