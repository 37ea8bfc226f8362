/*
 * Carries a return code and an optional description for SDK calls; the one-argument constructor
 * leaves description null, and toString then prints it as "null".
 */
package com.huawei.gameservice.sdk.api;

/**
 * 接口调用结果：rtnCode 0 为成功，其他为错误码
 */
public class Result {
    public int rtnCode;
    public String description;

    public Result(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public Result(int rtnCode, String description) {
        this.rtnCode = rtnCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return "Result [rtnCode=" + rtnCode + ", description=" + description + "]";
    }
}
