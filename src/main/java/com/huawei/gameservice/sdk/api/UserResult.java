package com.huawei.gameservice.sdk.api;

/**
 * LoginApi的返回结果对象
 *
 */
public class UserResult extends Result {
    public String playerId;
    public String displayName;
    /**
     * isAuth and isChange default to 0. LoginApi sets isAuth to 1 on success.
     */
    public Integer isAuth = 0;
    public String gameAuthSign;
    public Integer isChange = 0;
    public String ts;
    /**
     * Stays null unless PlayerLevelApi fills it.
     */
    public Integer playerLevel;
 
    public UserResult(int i) {
        super(i);
    }

    public UserResult(int rtnCode, String description) {
        super(rtnCode, description);
    }

    @Override
    public String toString() {
        return "UserResult [playerId=" + playerId + ", displayName=" + displayName + ", isAuth=" + isAuth + ", gameAuthSign=" + gameAuthSign + ", isChange=" + isChange
                + ", ts=" + ts + ", rtnCode=" + rtnCode + ", description=" + description + ", playerLevel="+playerLevel+"]";
    }

}
