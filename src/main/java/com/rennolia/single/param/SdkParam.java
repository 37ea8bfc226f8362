/*
 * Common SDK parameters parsed from one sdkList entry, and also the base of each SDK's own
 * parameter class. A subclass passes its fixed defaults through the four-argument constructor.
 * supportTypes and fixPayItems start empty, so addSupportType and findFpi work when the
 * configuration omits them.
 */
package com.rennolia.single.param;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK参数基类，子类在构造里声明自己的默认值，配置再覆盖
 */
public class SdkParam {
    private int sdkId;
    private String name;
    private String sdkVersion;
    private String payChannel;// 支付渠道ID
    private String sdkProxyClass;// 代理类
    private String sdkAppliClass;// Application 类
    private List<Integer> supportTypes = new ArrayList<Integer>();// KaiserInnerConst.SdkType
    private List<SdkFixPayItem> fixPayItems = new ArrayList<SdkFixPayItem>();// 固定计费点

    public SdkParam() {
    }

    public SdkParam(int sdkId, String name, String sdkVersion, String payChannel) {
        this.sdkId = sdkId;
        this.name = name;
        this.sdkVersion = sdkVersion;
        this.payChannel = payChannel;
    }

    /**
     * 按金额（分）和自定义产品id找计费点，找不到返回null
     */
    public SdkFixPayItem findFpi(int price, String fixProductDiyId) {
        // Linear scan that returns the first match. Price is compared as its decimal string, so
        // price 600 with id "3" matches an item {price:"600", fixProductDiyId:"3"} but not one
        // with price "6.00".
        for (SdkFixPayItem item : fixPayItems) {
            // Items with no custom id never match, and a null requested id never matches either,
            // because equals(null) is false.
            if (String.valueOf(price).equals(item.getPrice())
                    && item.getFixProductDiyId() != null && item.getFixProductDiyId().equals(fixProductDiyId)) {
                return item;
            }
        }
        return null;
    }

    public void addSupportType(int type) {
        supportTypes.add(type);
    }

    public int getSdkId() {
        return sdkId;
    }

    public void setSdkId(int sdkId) {
        this.sdkId = sdkId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getSdkProxyClass() {
        return sdkProxyClass;
    }

    public void setSdkProxyClass(String sdkProxyClass) {
        this.sdkProxyClass = sdkProxyClass;
    }

    public String getSdkAppliClass() {
        return sdkAppliClass;
    }

    public void setSdkAppliClass(String sdkAppliClass) {
        this.sdkAppliClass = sdkAppliClass;
    }

    /**
     * Stores the list as given, without copying; passing null makes findFpi throw
     * NullPointerException.
     */
    public void setFixPayItems(List<SdkFixPayItem> fixPayItems) {
        this.fixPayItems = fixPayItems;
    }
}
