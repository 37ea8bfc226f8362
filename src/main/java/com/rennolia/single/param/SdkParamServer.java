/*
 * Immutable pair made by KaiserParamMgr for each sdkList entry: the common fields as a SdkParam,
 * and the entry's JSON text for the proxy's setParam.
 */
package com.rennolia.single.param;

/**
 * 配置中的一个SDK：通用参数和该项的原始文本（交给代理类解析成自己的参数类）
 */
public class SdkParamServer {
    private final SdkParam sdkParam;
    private final String orgStr;

    public SdkParamServer(SdkParam sdkParam, String orgStr) {
        this.sdkParam = sdkParam;
        this.orgStr = orgStr;
    }

    public SdkParam getSdkParam() {
        return sdkParam;
    }

    public String getOrgStr() {
        return orgStr;
    }
}
