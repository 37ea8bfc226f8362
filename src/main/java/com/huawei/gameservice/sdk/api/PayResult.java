package com.huawei.gameservice.sdk.api;

import java.util.Map;

/**
 * 支付结果：支付服务返回的字段（returnCode, errMsg, sign...）
 */
public class PayResult extends Result {
    /**
     * Holds whatever map the caller passed, including null, and toString prints it as is.
     */
    private Map<String, String> resultMap;

    public PayResult(int rtnCode, Map<String, String> resultMap) {
        super(rtnCode);
        this.resultMap = resultMap;
    }

    /**
     * The map itself, not a copy: callers may remove keys before checking the sign.
     */
    public Map<String, String> getResultMap() {
        return resultMap;
    }

    @Override
    public String toString() {
        return "PayResult [rtnCode=" + rtnCode + ", resultMap=" + resultMap + "]";
    }
}
