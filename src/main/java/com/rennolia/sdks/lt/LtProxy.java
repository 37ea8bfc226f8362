/*
 * Runs a payment through the Utils pay API and turns its result code into a call on the
 * framework's IKaiserCallback. pay takes the current Activity from KaiserMgr and the product code
 * from the ServerPayInfo's fix pay item, then starts the payment. The listener reports success,
 * failure or cancel with a status constant and message. getParamClass binds this proxy to LtParam.
 */
package com.rennolia.sdks.lt;

import android.app.Activity;

import com.rennolia.single.base.KaiserSdkBase;
import com.rennolia.single.constant.KaiserConst;
import com.rennolia.single.entry.ServerPayInfo;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.face.IKaiserPay;
import com.rennolia.single.mgr.KaiserMgr;
import com.rennolia.single.utils.KsLog;
import com.unicom.dcLoader.Utils;

import java.util.Map;

import org.ci.lqap;
import org.json.JSONException;
import org.json.JSONObject;

public class LtProxy extends KaiserSdkBase<LtParam> implements IKaiserPay {

    @Override
    public void initBase() {

    }


    @Override
    public void pay(final ServerPayInfo serverPayInfo, final IKaiserCallback callback) {
        final Activity ctx= KaiserMgr.getInstance().getCtx();
        // A null fix pay item throws here, before any payment is started.
        String code= serverPayInfo.getFixPayItem().getProductCode();
        Utils instances = Utils.getInstances();
        lqap.cc();
        // pay returns nothing; the outcome is reported only through this listener.
        instances.pay(ctx, code, new Utils.UnipayPayResultListener() {

            @Override
            public void PayResult(String payCode, int resultCode, int extraCode, String errorMsg) {

                switch (resultCode) {
                    // Code 1 is success: the callback data is a JSON string with the order number,
                    // the price divided by 100 (a price string "600" gives 6.0), the product name
                    // and type "3".
                    case 1:
                        JSONObject json=new JSONObject();
                        try {
                            json.put("pay_orderno",serverPayInfo.getKaiserOrderNum());
                            json.put("money",Double.parseDouble(serverPayInfo.getFixPayItem().getPrice())/100);
                            json.put("goods",serverPayInfo.getUserPayReq().getProductName());
                            json.put("type","3");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onCallback(KaiserConst.PayRet.PAY_SUC,json.toString(),"支付成功");
                        break;
                    // Codes 2 and 3 pass null data and put the SDK's error message in front of the
                    // status text.
                    case 2:
                        callback.onCallback(KaiserConst.PayRet.PAY_FAIL,null,errorMsg+" 支付失败");
                        KsLog.i("联通支付失败:"+errorMsg);
                        break;
                    case 3:
                        callback.onCallback(KaiserConst.PayRet.PAY_CANCEL,null,errorMsg+" 支付取消");
                        KsLog.i("联通支付取消");
                        break;
                    // Any other result code is reported the same way as code 2, as a failure.
                    default:
                        callback.onCallback(KaiserConst.PayRet.PAY_FAIL,null,errorMsg+" 支付失败");
                        KsLog.i("联通支付失败:"+errorMsg);
                        break;
                }

            }
        });
    }

    @Override
    public Map<String, String> prePayOtherParam() {
        // Null means there are no extra order parameters; getKaiserOrder turns a null map into an
        // empty ext string.
        return null;
    }

    @Override
    public Class getParamClass() {
        return LtParam.class;
    }


}
