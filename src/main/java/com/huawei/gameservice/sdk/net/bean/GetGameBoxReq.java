package com.huawei.gameservice.sdk.net.bean;

/**
 * Asks the store server where to download the game center (at least the given version).
 */
public class GetGameBoxReq extends JsonBean {
    /**
     * Ends in '_', so JsonBean sends it as "method"; changing the value changes the call.
     */
    public String method_ = "client.getGameBox";

    public String pkgName_;

    public int versionCode_;

    public GetGameBoxReq(String pkgName, int versionCode) {
        this.pkgName_ = pkgName;
        this.versionCode_ = versionCode;
    }
}
