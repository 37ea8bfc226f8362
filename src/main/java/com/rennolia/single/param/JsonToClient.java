/*
 * Bean that fastjson fills from the top level of the configuration by matching field names. Keys
 * absent from the file leave the strings null and defaultSdk 0.
 */
package com.rennolia.single.param;

/**
 * kaiser.json 的应用参数
 */
public class JsonToClient {
    private String ksAppid;
    private String channel;
    private String version;
    private int defaultSdk;// 默认支付SDK id

    public String getKsAppid() {
        return ksAppid;
    }

    public void setKsAppid(String ksAppid) {
        this.ksAppid = ksAppid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getDefaultSdk() {
        return defaultSdk;
    }

    public void setDefaultSdk(int defaultSdk) {
        this.defaultSdk = defaultSdk;
    }
}
