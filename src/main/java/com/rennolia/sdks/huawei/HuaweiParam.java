/*
 * Declares the configuration items the Huawei channel needs: app id, CP id, the floating-window
 * private key, and the RSA keys for login and payment. It registers login and payment as the
 * supported types and names HuaweiProxy as the class that implements them. Each item is an
 * SdkParamItem with a key name, an empty default and a description for whoever fills it in.
 * HuaweiProxy reads the values through the getters when it initialises, signs and verifies.
 */
package com.rennolia.sdks.huawei;

import com.rennolia.single.constant.KaiserInnerConst;
import com.rennolia.single.param.SdkParam;
import com.rennolia.single.param.SdkParamItem;

/**
 *  华为参数声明类
 * @Package com.rennolia.sdks.huawei
 */
public class HuaweiParam extends SdkParam{
    //参数声明
    /**
     * 开发者联盟授予的game appId
     */
    private SdkParamItem appId = new SdkParamItem("appId", "", "后台获取或商务获取", false);
    /**
     * Also sent as the payment "userID" and included in the signed payment content.
     */
    private SdkParamItem cpId = new SdkParamItem("cpId", "", "开发者联盟上获取的CPID", false);
    /**
     * HuaweiProxy uses this key to sign appId+cpId+timestamp whenever the game service SDK asks
     * the game for a sign.
     */
    private SdkParamItem buoyPrivateKey = new SdkParamItem("buoyPrivateKey", "", "开发者联盟上获取的浮标秘钥", false);
    //登录RSA公钥,用户验签
    private SdkParamItem loginRsaPublic = new SdkParamItem("loginRsaPublic", "", "开发者联盟上获取", false);
    //支付RSA私钥
    private SdkParamItem payRsaPrivate = new SdkParamItem("payRsaPrivate", "", "开发者联盟上获取", false);
    /**
     * The public key that the signature on a successful payment result is checked against. A wrong
     * value makes every payment report failure.
     */
    private SdkParamItem payRsaPublic = new SdkParamItem("payRsaPublic", "", "开发者联盟上获取", false);



    public HuaweiParam() {
        super(31, "华为", "7.2.1.301", "1");
        // 声明此 sdk 支持的类型
        addSupportType(KaiserInnerConst.SdkType.SDK_LOGIN);
        addSupportType(KaiserInnerConst.SdkType.SDK_PAY);
        // 设置SDk代理类
        setSdkProxyClass(HuaweiProxy.class.getName());
    }


    public SdkParamItem getAppId() {
        return appId;
    }

    public void setAppId(SdkParamItem appId) {
        this.appId = appId;
    }

    public SdkParamItem getCpId() {
        return cpId;
    }

    public void setCpId(SdkParamItem cpId) {
        this.cpId = cpId;
    }

    public SdkParamItem getBuoyPrivateKey() {
        return buoyPrivateKey;
    }

    public void setBuoyPrivateKey(SdkParamItem buoyPrivateKey) {
        this.buoyPrivateKey = buoyPrivateKey;
    }

    public SdkParamItem getLoginRsaPublic() {
        return loginRsaPublic;
    }

    public void setLoginRsaPublic(SdkParamItem loginRsaPublic) {
        this.loginRsaPublic = loginRsaPublic;
    }

    public SdkParamItem getPayRsaPrivate() {
        return payRsaPrivate;
    }

    public void setPayRsaPrivate(SdkParamItem payRsaPrivate) {
        this.payRsaPrivate = payRsaPrivate;
    }

    public SdkParamItem getPayRsaPublic() {
        return payRsaPublic;
    }

    public void setPayRsaPublic(SdkParamItem payRsaPublic) {
        this.payRsaPublic = payRsaPublic;
    }
}
