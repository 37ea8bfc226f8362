/*
 * Pay request from the game. Price and custom product id are the two keys SdkParam.findFpi matches
 * against the configured fixed items.
 */
package com.rennolia.single.entry;

/**
 * 游戏发起的支付请求
 */
public class UserPayInfo {
    private String orderNum;// 游戏订单号
    private String productName;
    private String fixProductDiyId;// 自定义产品id
    /**
     * An int here, while SdkFixPayItem keeps price as a string; findFpi compares String.valueOf of
     * this value, so 600 matches "600" but not "6.00" or "0600".
     */
    private int price;// 金额，单位分

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getFixProductDiyId() {
        return fixProductDiyId;
    }

    public void setFixProductDiyId(String fixProductDiyId) {
        this.fixProductDiyId = fixProductDiyId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
