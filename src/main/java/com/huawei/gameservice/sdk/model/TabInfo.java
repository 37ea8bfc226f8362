/*
 * Holds a tab description parsed from JSON in public fields; it is Serializable, and toString
 * lists all nine fields.
 */
package com.huawei.gameservice.sdk.model;

import com.huawei.gameservice.sdk.net.bean.JsonBean;

import java.io.Serializable;

public class TabInfo extends JsonBean implements Serializable
{
    /**
     * Changing this value makes previously serialized tabs fail to deserialize.
     */
    private static final long serialVersionUID = -8691980704066257032L;

    public String tabId_;

    public String tabName_;

    public String tabDetail_;

    public int marginTop_;
    
    public String statKey_;
    
    public String tabIcon_;

    /**
     * Kept as a String, unlike the int fields marginTop_ and isRed_.
     */
    public String versioncode_;

    public int isRed_;

    public String tabIconUrl_;

    @Override
    public String toString()
    {
        return "TabInfo [tabId_=" + tabId_ + ", tabName_=" + tabName_
                + ", tabDetail_=" + tabDetail_ + ", marginTop_=" + marginTop_
                + ", statKey_=" + statKey_ + ", tabIcon_=" + tabIcon_
                + ", versioncode_=" + versioncode_ + ", isRed_=" + isRed_
                + ", tabIconUrl_=" + tabIconUrl_+ "]";
    }
    

}
