/*
 * Holds the third-party pay control value and finds the first configured pay SDK above the SMS id
 * range. getSdkId walks KaiserMgr's supported pay types in order, so ids [3, 12, 15] give 12,
 * while [3, 10] or no list give 0.
 */
package com.rennolia.single.mgr;

import com.rennolia.single.constant.KaiserSdkId;

import java.util.List;

/**
 * 第三方支付控制：后台下发的控制值（control 的 "1"）和配置中的第三方支付SDK
 */
public class KaiserThirdPayMgr {
    /**
     * id 不大于此值的是运营商短信支付，不向服务端下单
     */
    public static final int SMS_SDKID = 10;

    private static KaiserThirdPayMgr instance;
    private int thirdPayCtr = 0;

    public static KaiserThirdPayMgr getInstance() {
        if (instance == null) {
            instance = new KaiserThirdPayMgr();
        }
        return instance;
    }

    public int getThirdPayCtr() {
        return thirdPayCtr;
    }

    public void setThirdPayCtr(int thirdPayCtr) {
        this.thirdPayCtr = thirdPayCtr;
    }

    /**
     * 第一个非短信的支付SDK id，没有返回0
     */
    public int getThirdPaySdkId() {
        List<KaiserSdkId> types = KaiserMgr.getInstance().getSupportPayTypes();
        if (types != null) {
            for (KaiserSdkId id : types) {
                if (id.getId() > SMS_SDKID)
                    return id.getId();
            }
        }
        return 0;
    }
}
