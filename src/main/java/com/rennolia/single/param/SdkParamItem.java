/*
 * One keyed setting. Only value has a getter and setter; key, desc and flag are set only through
 * the four-argument constructor.
 */
package com.rennolia.single.param;

/**
 * 一项SDK参数，配置中写作 {"value":"..."}
 */
public class SdkParamItem {
    private String key;
    private String value;
    private String desc;
    private boolean flag;

    public SdkParamItem() {
    }

    public SdkParamItem(String key, String value, String desc, boolean flag) {
        this.key = key;
        this.value = value;
        this.desc = desc;
        this.flag = flag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
