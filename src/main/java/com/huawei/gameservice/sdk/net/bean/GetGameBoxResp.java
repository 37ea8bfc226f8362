package com.huawei.gameservice.sdk.net.bean;

/**
 * The store server's answer. responseCode is set by the request itself: 0 answered, 1 no
 * connection, 2 the server gave an HTTP error, 3 the answer could not be read.
 */
public class GetGameBoxResp extends JsonBean {
    /**
     * Starts at 1, so any early exit reads as no connection.
     */
    public int responseCode = 1;

    public String downurl_;

    public String hash_;
}
