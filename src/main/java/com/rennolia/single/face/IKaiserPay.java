/*
 * Pay contract: prePayOtherParam supplies extra fields for the order request, and pay takes the
 * ordered ServerPayInfo and answers through the callback.
 */
package com.rennolia.single.face;

import com.rennolia.single.entry.ServerPayInfo;

import java.util.Map;

public interface IKaiserPay {
    void pay(ServerPayInfo serverPayInfo, IKaiserCallback callback);

    /**
     * 下单时要带给服务端的其他参数，没有则返回null
     */
    Map<String, String> prePayOtherParam();
}
