/*
 * Holds the server hosts, API paths and integer codes, and builds full request URLs from a path.
 * The two-argument getUrl stores its debug flag in a static field, and the one-argument getUrl
 * reads that field. The flag from the most recent two-argument call therefore picks the host for
 * later one-argument calls. Before any such call the flag is false, so the release host is used.
 */
package com.rennolia.single.constant;

public class KaiserInnerConst {

    public static String PARAM_CONFIG_FILE="kaiser/kaiser.json";

    public static String URL_HOST = "https://sdk-host.example"; //外网

    public static String URL_DEBUG_HOST = "http://203.0.113.10:8005";

    /**
     * 第三方支付返回控制
     */
    public static class ControlType {

        public final static int THIRD_PAY_CANCEL = 1; // 取消原sdk支付界面，调第三方
        public final static int THIRD_PAY_OPEN = 2;  // 打开原sdk支付界面
        public final static int THIRD_PAY_OTHER = 3; // 直接调用第三方

    }

    /**
     * SDK类型
     */
    public static class SdkType{
        public final static int SDK_LOGIN = 1; // 登录
        public final static int SDK_PAY = 2;  // 支付
        public final static int SDK_SHARE = 3; // 分享
        public final static int SDK_ADS = 4;   // 广告
    }

    public static String URL_INIT = "/api/init";

    public static String URL_ORDER = "/api/order";

    private static boolean isDebug;


    /**
     * Host and path are joined with no separator, so the path must begin with a slash, as URL_INIT
     * and URL_ORDER do.
     */
    public static String getUrl(String url,boolean isDebug){
        KaiserInnerConst.isDebug=isDebug;
        if (isDebug) {
            return URL_DEBUG_HOST + url;
        }else{
            return URL_HOST + url;
        }
    }

    public static String getUrl(String url){
        if (isDebug) {
            return URL_DEBUG_HOST + url;
        }else{
            return URL_HOST + url;
        }
    }
}
