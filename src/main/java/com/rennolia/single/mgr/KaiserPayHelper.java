/*
 * Creates the order record for a payment. For SDK ids above KaiserThirdPayMgr.SMS_SDKID it posts
 * the order to the order endpoint and takes the order number and ret string from the reply.
 * Otherwise it keeps the caller's own order number and leaves ret empty. Either way it returns a
 * ServerPayInfo holding that order number, the original request, ret as the other param, and the
 * fixed pay item the SdkParam finds by price and custom product id.
 */
package com.rennolia.single.mgr;

import com.alibaba.fastjson.JSON;
import com.rennolia.single.constant.KaiserInnerConst;
import com.rennolia.single.entry.ServerPayInfo;
import com.rennolia.single.entry.UserPayInfo;
import com.rennolia.single.exp.KaiserException;
import com.rennolia.single.param.SdkFixPayItem;
import com.rennolia.single.param.SdkParam;
import com.rennolia.single.utils.HttpUtil;
import com.rennolia.single.utils.KsLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KaiserPayHelper {



    /**
     * Throws KaiserException when the post fails or the reply code is nonzero, and JSONException
     * when the reply is not JSON or lacks code, msg, order_no or ret.
     */
    public static ServerPayInfo getKaiserOrder(UserPayInfo userPayReq, int sdkId, Map<String,String> otherParamMap, SdkParam param) throws JSONException {
        // Stays empty when no extra parameters are given, so ext is then sent as an empty string.
        String otherParamString="";

        // 组建参数
        if(otherParamMap!=null){
            otherParamString= JSON.toJSONString(otherParamMap);
        }

        String appid = KaiserMgr.getInstance().getJtc().getKsAppid();

        String channel = KaiserMgr.getInstance().getPayChannel(sdkId);
        String productname = userPayReq.getProductName();
        // The price is divided by 100.0, so 600 becomes 6.0 and is sent as the string "6.0".
        double price = userPayReq.getPrice() / 100.0;
        String ext = otherParamString;

        // 组建post请求
        String url = KaiserInnerConst.getUrl(KaiserInnerConst.URL_ORDER);

        KsLog.d("url:" + url);

        Map<String, String> orderParams = new HashMap<String, String>();

        orderParams.put("appid", appid);
        orderParams.put("channel", channel);
        orderParams.put("product_name", productname);
        orderParams.put("price", price + "");
        orderParams.put("ext", ext);

        String kaiserOrderNum = userPayReq.getOrderNum();
        String ret="";
        // Ids at or below SMS_SDKID make no request at all.
        if(sdkId> KaiserThirdPayMgr.SMS_SDKID){

            String rtnStr = "";
            try {

                KsLog.i(url);
                KsLog.i(orderParams.toString());

                rtnStr = HttpUtil.URLPost(url, orderParams);
            } catch (Exception e) {
                throw new KaiserException("您的网络不太好");
            }

            // 返回结果分析
            JSONObject object = new JSONObject(rtnStr);

            int rtnCode = object.getInt("code");
            String msg = object.getString("msg");

            // A nonzero code ends the order with the server's msg appended; order_no and ret are
            // read only after this check.
            if (rtnCode != 0) {
                throw new KaiserException("下单失败,"+msg);
            }

            kaiserOrderNum = object.getString("order_no");
            ret = object.getString("ret");
        }


        ServerPayInfo paySdkInfo =new ServerPayInfo();

        paySdkInfo.setOtherParam(ret);
        paySdkInfo.setKaiserOrderNum(kaiserOrderNum);
        paySdkInfo.setUserPayReq(userPayReq);
        // The fixed item is looked up in both branches, then logged and stored as findFpi returns
        // it.
        SdkFixPayItem spi    = param.findFpi(userPayReq.getPrice(),userPayReq.getFixProductDiyId());

        KsLog.i("SdkFixPayItem :  自定义产品id:"+userPayReq.getFixProductDiyId() +" 金额为："+spi);

        KsLog.i("kaiser orderNum:"+paySdkInfo.getKaiserOrderNum() );
        paySdkInfo.setFixPayItem(spi);
        return paySdkInfo;
    }
}
