package com.huawei.gameservice.sdk.api;

/**
 * LoginApi的返回结果对象
 *
 */
public class UserResult extends Result {
    public String playerId;
    public String displayName;
    /**
     * isAuth and isChange default to 0. AuthLoginApi sets isAuth to 1 on success.
     */
    public Integer isAuth = 0;
    public String gameAuthSign;
    public Integer isChange = 0;
    public String ts;
    /**
     * Stays null unless PlayerLevelApi fills it.
     */
    public Integer playerLevel;
 
    public UserResult(int rtnCode) {
        super(rtnCode);
    }

    public UserResult(int rtnCode, String description) {
        super(rtnCode, description);
    }

    /**
     * Turns a failed login's status into the code the game gets: 1 to 9 pass unchanged, anything
     * else (0 or -1 left by a reply that was no success) becomes 2.
     */
    public static int transferErrorCode(int status) {
        return (status > 0 && status <= 9) ? status : 2;
    }

    @Override
    public String toString() {
        return "UserResult [playerId=" + playerId + ", displayName=" + displayName + ", isAuth=" + isAuth + ", gameAuthSign=" + gameAuthSign + ", isChange=" + isChange
                + ", ts=" + ts + ", rtnCode=" + rtnCode + ", description=" + description + ", playerLevel="+playerLevel+"]";
    }

}
