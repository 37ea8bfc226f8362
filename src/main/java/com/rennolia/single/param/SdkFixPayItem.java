/*
 * One configured fixed pay point. Price (in fen) and custom product id are strings that
 * SdkParam.findFpi compares exactly, together with a billing code.
 */
package com.rennolia.single.param;

/**
 * 固定计费点
 */
public class SdkFixPayItem {
    private String price;// 金额，单位分
    /**
     * Compared with equals, so a stored "03" would not match a request id of "3".
     */
    private String fixProductDiyId;// 自定义产品id（去掉前导0）
    private String productCode;// 计费代码
    private String productName;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFixProductDiyId() {
        return fixProductDiyId;
    }

    public void setFixProductDiyId(String fixProductDiyId) {
        this.fixProductDiyId = fixProductDiyId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        // Log form, such as Gold[3] 600 code:X; null fields print as null.
        return productName + "[" + fixProductDiyId + "] " + price + " code:" + productCode;
    }
}
