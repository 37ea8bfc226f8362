package com.huawei.gameservice.sdk.manager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * 支付Handler
 */
final class PayMessageHandler extends Handler {
    private PayManager payManager;

    PayMessageHandler(PayManager pm) {
        payManager = pm;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        LogUtil.i(PayManager.TAG, "handleMessage  handleMessage:" + msg.what);
        String result = "";
        // Codes: 2 starts the payment, 3 and 5 carry a result string for handlePayResult, 4 reports
        // empty required pay parameters; any other code is ignored.
        switch (msg.what) {
        case 2:
            payManager.doPay();
            break;
        case 3:
            result = (String) msg.obj;
            if (result == null) {
                // A null result becomes a returnCode "2" JSON, so handlePayResult always receives
                // JSON.
                result = "{\"returnCode\":\"2\",\"errMsg\":\" unknow reason.\"}";
                PayManager.handlePayResult(payManager, result);
            } else {
                // 以10000开头的返回码包装为JSON格式的结果
                if (result.startsWith("10000")) {
                    // For example, "10000x" becomes {"returnCode":"10000x","errMsg":" not install
                    // huaweipay plugin."}.
                    result = new StringBuffer().append("{\"returnCode\":\"")
                            .append(result).append("\",\"errMsg\":\" not install ")
                            .append("huaweipay plugin.\"}").toString();
                }
                PayManager.handlePayResult(payManager, result);
            }
            break;
        case 4:
            Toast.makeText(payManager.activity, "支付参数必填项为空", Toast.LENGTH_LONG).show();
            break;
        case 5:
            if (msg.obj != null) {
                result = (String) msg.obj;
            } else {
                // A code 5 message with no object is dropped without calling handlePayResult.
                return;
            }
            PayManager.handlePayResult(payManager, result);
            break;
        default:
            break;
        }
    }
}
