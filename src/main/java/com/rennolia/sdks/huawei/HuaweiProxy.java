/*
 * Adapts the Huawei game service SDK to the Kaiser login and payment interfaces. initBase starts
 * the SDK with the app id, CP id and a file provider name, and checks for updates only after init
 * succeeds. login and pay forward to the SDK and turn its result codes into IKaiserCallback
 * results. Payment fields are put in canonical form by getSignData and signed with the pay private
 * key. The SDK's response is put in canonical form the same way and verified with the pay public
 * key before success is reported. Lifecycle hooks destroy the SDK and show or hide its floating
 * window.
 */
package com.rennolia.sdks.huawei;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.PayResult;
import com.huawei.gameservice.sdk.api.Result;
import com.huawei.gameservice.sdk.api.UserResult;
import com.rennolia.single.base.KaiserSdkBase;
import com.rennolia.single.constant.KaiserConst;
import com.rennolia.single.entry.GameInfo;
import com.rennolia.single.entry.ServerPayInfo;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.face.IKaiserLogin;
import com.rennolia.single.face.IKaiserPay;
import com.rennolia.single.mgr.KaiserMgr;
import com.rennolia.single.utils.KsLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  华为代理类
 * @Package com.rennolia.sdks.huawei
 */
public class HuaweiProxy extends KaiserSdkBase<HuaweiParam> implements IKaiserLogin, IKaiserPay{
    @Override
    public void initBase() {
        String packageName = null;
        String fileProviderName = null;
        try {
            PackageInfo info = KaiserMgr.getInstance().getCtx().getPackageManager().getPackageInfo(KaiserMgr.getInstance().getCtx().getPackageName(), 0);
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the package lookup failed, packageName is still null here and the SDK gets a null
        // provider name.
        if (!TextUtils.isEmpty(packageName)) {
            // The suffix is appended with no dot, so a package com.example.game gives
            // com.example.gameinstallnewtype.provider.
            fileProviderName = packageName + "installnewtype.provider";
        }

        // 初始化sdk
        GameServiceSDK.init(KaiserMgr.getInstance().getCtx(), getParam().getAppId().getValue(), getParam().getCpId().getValue(), fileProviderName,
            new GameEventHandler() {
                @Override
                public void onResult(Result result) {
                    // checkUpdate runs only on a zero rtnCode. An init failure is logged and
                    // nothing else happens.
                    if (result.rtnCode != 0) {
                        KsLog.i("init the game service SDK failed:" + result.rtnCode);
                    } else {
                        checkUpdate();
                    }
                }

                @Override
                public String getGameSign(String appId, String cpId, String ts) {
                    // The SDK asks the game to sign appId, cpId and ts joined with no separator.
                    // If signing throws, createGameSign returns null and that null goes back to
                    // the SDK.
                    return createGameSign(appId + cpId + ts);
                }
            });
    }

    @Override
    public void login(final IKaiserCallback callback) {
        // 登录
        GameServiceSDK.login(KaiserMgr.getInstance().getCtx(), new GameEventHandler() {
            @Override
            public void onResult(Result result) {
                if (result.rtnCode != 0) {
                    KsLog.i("login failed:" + result.toString());
                    callback.onCallback(KaiserConst.LoginRet.Login_FAIL, null, "登录失败");
                } else {
                    UserResult userResult = (UserResult) result;
                    // Success is reported when isAuth is 1, or else when isChange is not 1. A
                    // result with isChange 1 and isAuth not 1 produces no callback. Both callbacks
                    // pass null data.
                    if (userResult.isAuth != null && userResult.isAuth.intValue() == 1) {
                        callback.onCallback(KaiserConst.LoginRet.Login_SUC, null, "登录成功");
                    } else if (userResult.isChange == null || userResult.isChange.intValue() != 1) {
                        callback.onCallback(KaiserConst.LoginRet.Login_SUC, null, "登录成功");
                    }
                }
            }

            @Override
            public String getGameSign(String appId, String cpId, String ts) {
                return createGameSign(appId + cpId + ts);
            }
        }, 1);
    }

    @Override
    public void logout() {
        // 不支持登出,不做处理
    }

    @Override
    public void pay(ServerPayInfo payInfo, final IKaiserCallback callback) {
        //请求必须参数
        Map<String, String> params = new HashMap<>();
        params.put("userID", getParam().getCpId().getValue());
        params.put("applicationID", getParam().getAppId().getValue());
        DecimalFormat fnum = new DecimalFormat("##0.00");
        // The price is divided by 100.0 and printed with two decimals, so 650 becomes "6.50" and 5
        // becomes "0.05".
        String price = fnum.format(payInfo.getUserPayReq().getPrice() / 100.0);
        params.put("amount", price);
        params.put("productName", payInfo.getUserPayReq().getProductName());
        params.put("productDesc", payInfo.getUserPayReq().getProductName());
        params.put("requestId", payInfo.getKaiserOrderNum());
        //这里面的参数需要参与到验证中去
        String noSign = getSignData(params);
        KsLog.i("startPay", "noSign：" + noSign);

        String sign = RSAUtil.sign(noSign, getParam().getPayRsaPrivate().getValue());
        KsLog.i("startPay", "sign： " + sign);

        //请求可选参数
        Map<String, Object> hwPayInfo = new HashMap<>();
        // The signed fields are repeated here because startPay receives only this map, which
        // carries the sign next to them.
        hwPayInfo.put("amount", price);
        hwPayInfo.put("productName", payInfo.getUserPayReq().getProductName());
        hwPayInfo.put("requestId", payInfo.getKaiserOrderNum());
        hwPayInfo.put("productDesc", payInfo.getUserPayReq().getProductName());
        //商户名称
        hwPayInfo.put("userName", "示例公司");
        hwPayInfo.put("applicationID", getParam().getAppId().getValue());
        hwPayInfo.put("userID", getParam().getCpId().getValue());
        hwPayInfo.put("sign", sign);
        //支付方式
        hwPayInfo.put("serviceCatalog", "X6");
        int screenOrientation = KaiserMgr.getInstance().getCtx().getResources().getConfiguration().orientation;
        // Orientation is sent as 2 for landscape and as 1 for anything else, including undefined.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            hwPayInfo.put("screentOrient", 2);
        } else {
            hwPayInfo.put("screentOrient", 1);
        }

        // 开始支付
        GameServiceSDK.startPay(KaiserMgr.getInstance().getCtx(), hwPayInfo, new GameEventHandler() {

            @Override
            public void onResult(Result result) {
                PayResult payResult = (PayResult) result;
                Map<String, String> payResp = payResult.getResultMap();
                // Signature verification is reached only with returnCode "0" and errMsg "success".
                // returnCode "0" with any other errMsg produces no callback.
                if ("0".equals(payResp.get("returnCode"))) {
                    if ("success".equals(payResp.get("errMsg"))) {
                        // When isCheckReturnCode is "yes", returnCode stays in the map and is part
                        // of the verified content. Otherwise both keys are removed before the
                        // content is rebuilt.
                        if (payResp.containsKey("isCheckReturnCode") && "yes".equals(payResp.get("isCheckReturnCode"))) {
                            payResp.remove("isCheckReturnCode");
                        } else {
                            payResp.remove("isCheckReturnCode");
                            payResp.remove("returnCode");
                        }

                        // The sign is taken out so that only the remaining entries are rebuilt
                        // into the content it was made over.
                        String  sign = payResp.remove("sign");
                        String respNoSign = getSignData(payResp);

                        // PAY_SUC is reported only when RSAUtil.doCheck accepts the rebuilt
                        // content against payRsaPublic.
                        boolean checkOk = RSAUtil.doCheck(respNoSign,sign,getParam().getPayRsaPublic().getValue());

                        // 验证签名
                        if (checkOk) {
                            callback.onCallback(KaiserConst.PayRet.PAY_SUC,null, "支付成功");
                        } else {
                            callback.onCallback(KaiserConst.PayRet.PAY_FAIL,null, "支付失败");
                        }
                    }
                } else if ("30002".equals(payResp.get("returnCode"))) {
                    // 30002 is reported as a timeout and 30000 as a cancel. Any other returnCode
                    // leaves the callback uncalled.
                    callback.onCallback(KaiserConst.PayRet.PAY_FAIL,null, "支付超时");
                } else if ("30000".equals(payResp.get("returnCode"))) {
                    callback.onCallback(KaiserConst.PayRet.PAY_CANCEL,null, "支付取消");
                }
            }

            @Override
            public String getGameSign(String appId, String cpId, String ts) {
                return null;
            }
        });
    }

    /**
     * Returns null, not an empty map.
     */
    @Override
    public Map<String, String> prePayOtherParam() {
        // 不需要添加其他参数
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁sdk
        GameServiceSDK.destroy(KaiserMgr.getInstance().getCtx());
    }

    @Override
    public void onResume() {
        // The floating window is shown on resume and hidden on pause, so it is visible only while
        // the host is in the foreground.
        super.onResume();
        // 显示浮标
        GameServiceSDK.showFloatWindow(KaiserMgr.getInstance().getCtx());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 隐藏浮标
        GameServiceSDK.hideFloatWindow(KaiserMgr.getInstance().getCtx());
    }

    @Override
    public Class<HuaweiParam> getParamClass() {
        return HuaweiParam.class;
    }

    @Override
    public boolean supportLogout() {
        //华为没有登出
        return false;
    }

    @Override
    public boolean supportSubmitGameInfo() {
        //不支持提交游戏信息
        return false;
    }

    @Override
    public void submitGameInfo(GameInfo gameInfo) {
        //不支持提交游戏信息
    }

    /**
     * 更新检查
     */
    private void checkUpdate() {
        GameServiceSDK.checkUpdate(KaiserMgr.getInstance().getCtx(), new GameEventHandler() {
            @Override
            public void onResult(Result result) {
                if (result.rtnCode != 0) {
                    KsLog.i("check update failed:" + result.rtnCode);
                }
            }

            @Override
            public String getGameSign(String appId, String cpId, String ts) {
                return createGameSign(appId + cpId + ts);
            }

        });
    }

    //在客户端验证登录签名
    protected boolean checkSign(String data,String gameAuthSign){
        // Verifies the UTF-8 bytes of data against gameAuthSign with loginRsaPublic. Any exception
        // yields false.
        boolean verified = false;
        try {
            verified = RSAUtil.verify(data.getBytes("UTF-8"), getParam().getLoginRsaPublic().getValue(), gameAuthSign);
        } catch (Exception e) {
        }
        return verified;
    }

    /**
     * 在客户端生成签名
     *
     * @param data 待签名的数据
     * @return 签名串
     */
    private String createGameSign(String data) {
        // Signs with buoyPrivateKey. On any exception it logs the error and returns null.
        String result = null;
        try {
            result = RSAUtil.sha256WithRsa(data.getBytes("UTF-8"), getParam().getBuoyPrivateKey().getValue());
            KsLog.i("签名：" + result);
        } catch (Exception e) {
            e.printStackTrace();
            KsLog.i("签名出错：" + e.getMessage());
        }
        return result;
    }

    /**
     *  按键名排序拼接待签名字符串,跳过 sign
     */
    public static String getSignData(Map<String, String> params) {
        // Keys are sorted in natural case-sensitive String order, and the sign key and null values
        // are skipped. An & comes before every pair except the one at index 0. For example, {b=2,
        // a=1, sign=x} gives "a=1&b=2".
        StringBuffer content = new StringBuffer();
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if ("sign".equals(key)) {
                continue;
            }
            String value = params.get(key);
            if (value != null) {
                content.append((i == 0 ? "" : "&") + key + "=" + value);
            }
        }
        return content.toString();
    }
}
