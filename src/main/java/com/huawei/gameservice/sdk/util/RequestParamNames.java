/*
 * Holds the request parameter names in a fixed order.
 */
package com.huawei.gameservice.sdk.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数名列表
 * 
 * 
 */
public final class RequestParamNames {

    /**
     * A plain ArrayList filled once with nine names, which every caller shares.
     */
    public static final List<String> paramNames = new ArrayList<String>();

    static {
        paramNames.add("userName");
        paramNames.add("userID");
        paramNames.add("applicationID");
        paramNames.add("amount");
        paramNames.add("productName");
        paramNames.add("requestId");
        paramNames.add("productDesc");
        paramNames.add("sign");
        paramNames.add("serviceCatalog");
    }
}
