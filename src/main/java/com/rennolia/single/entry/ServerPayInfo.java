/*
 * Carries one order to the paying SDK: the order number, the game's original request and, when one
 * applies, the fixed pay item.
 */
package com.rennolia.single.entry;

import com.rennolia.single.param.SdkFixPayItem;

/**
 * 下单后交给支付SDK的信息
 */
public class ServerPayInfo {
    private String otherParam;// 服务端返回的 ret
    /**
     * Kept apart from the game's own order number, which stays in userPayReq.
     */
    private String kaiserOrderNum;
    private UserPayInfo userPayReq;
    private SdkFixPayItem fixPayItem;// 固定计费点

    public void setOtherParam(String otherParam) {
        this.otherParam = otherParam;
    }

    public String getKaiserOrderNum() {
        return kaiserOrderNum;
    }

    public void setKaiserOrderNum(String kaiserOrderNum) {
        this.kaiserOrderNum = kaiserOrderNum;
    }

    public UserPayInfo getUserPayReq() {
        return userPayReq;
    }

    public void setUserPayReq(UserPayInfo userPayReq) {
        this.userPayReq = userPayReq;
    }

    public SdkFixPayItem getFixPayItem() {
        return fixPayItem;
    }

    public void setFixPayItem(SdkFixPayItem fixPayItem) {
        this.fixPayItem = fixPayItem;
    }
}
