/*
 * Holds player data in public fields, with key constants used to turn those fields into a map.
 */
package com.huawei.gameservice.sdk.model;

import com.huawei.gameservice.sdk.net.bean.JsonBean;

import java.util.HashMap;
import java.util.Map;

public class PlayerInfo extends JsonBean
{
    /**
     * Each value equals the name of one field below, without its trailing underscore.
     */
    public static final String ACCOUNT_ID = "accountId";

    public static final String SUBACCOUNT_ID = "subAccountId";

    public static final String ZONE = "zone";

    public static final String ROLE_NAME = "roleName";

    public static final String ROLE_LEVEL = "roleLevel";

    public static final String SOCIATY_NAME = "sociatyName";

    public static final String PACKAGE_NAME = "packageName";

    public static final String LAST_LOGIN_TIME = "loginTime";

    public String accountId_;

    public String subAccountId_;

    public String zone_;

    public String roleName_;

    public String roleLevel_;

    public String sociatyName_;

    public String packageName_;

    public String loginTime_;

    /**
     * Builds a new HashMap on every call with exactly eight entries, one per field under its
     * matching constant; unset fields stay in the map as null values rather than being left out.
     */
    public Map<String, Object> jsonToMap()
    {
        Map<String, Object> infoMap = new HashMap<String, Object>();
        infoMap.put(ACCOUNT_ID, accountId_);
        infoMap.put(SUBACCOUNT_ID, subAccountId_);
        infoMap.put(ZONE, zone_);
        infoMap.put(ROLE_NAME, roleName_);
        infoMap.put(ROLE_LEVEL, roleLevel_);
        infoMap.put(SOCIATY_NAME, sociatyName_);
        infoMap.put(PACKAGE_NAME, packageName_);
        infoMap.put(LAST_LOGIN_TIME, loginTime_);
        return infoMap;
    }
}
