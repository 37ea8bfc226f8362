/*
 * Routes a game's init, login, pay, data-submit and exit requests to SDK plugins that are loaded
 * by reflection from a parameter list, and passes Activity lifecycle events on to every loaded
 * plugin. Most public entry points post a Message to one Handler, so login, pay and submit run on
 * that Handler's thread, while the remote config fetch and the order request run on background
 * threads and post their results back as further messages. Four CallbackProxy objects stand
 * between plugins and the game's callbacks, and each is paired with a message code whose case
 * resends that proxy's result. The lists and maps built by init(), remoteSdkId from the remote
 * config and the jtc object set from outside are shared state that pay routing, exit and lifecycle
 * calls read. initKaiser has to run before login, pay, exit or lifecycle calls, because those read
 * the collections and proxies it creates.
 */
package com.rennolia.single.mgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.rennolia.bisdk.kaiserbilib.KaiserBiFactory;
import com.rennolia.single.base.KaiserSdkBase;
import com.rennolia.single.constant.KaiserConst;
import com.rennolia.single.constant.KaiserInnerConst;
import com.rennolia.single.constant.KaiserSdkId;
import com.rennolia.single.entry.GameInfo;
import com.rennolia.single.entry.ServerPayInfo;
import com.rennolia.single.entry.UserPayInfo;
import com.rennolia.single.exp.KaiserException;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.face.IKaiserLogin;
import com.rennolia.single.face.IKaiserPay;
import com.rennolia.single.param.JsonToClient;
import com.rennolia.single.param.SdkParamServer;
import com.rennolia.single.utils.ActivityUtil;
import com.rennolia.single.utils.AndroidUtils;
import com.rennolia.single.utils.DeviceUtils;
import com.rennolia.single.utils.HttpUtil;
import com.rennolia.single.utils.KsLog;
import com.rennolia.single.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KaiserMgr {
    /**
     * Message codes, one per case in handleMessage; the four *_BACK codes are also handed to the
     * CallbackProxy constructors in init().
     */
    public static final int MSG_INIT_FINISH = 1;
    public static final int MSG_LOGIN = 2;
    public static final int MSG_PAY = 3;
    public static final int MSG_PRE_PAY_FINISH = 4;
    public static final int MSG_PAY_BACK = 5;
    public static final int MSG_INIT_BACK = 6;
    public static final int MSG_LOGIN_BACK = 7;
    public static final int MSG_EXIT_BACK = 8;
    public static final int MSG_SUBMIT_GAMEINFO = 9;
    private Activity ctx = null;// 上下文
    /**
     * Created once in init(); later requests rebind the game's callback with setBackAndReset
     * instead of replacing the proxy, so plugins can keep the reference they were given.
     */
    private CallbackProxy payCallback = null, initCallback = null, loginCallback = null, exitCallback = null;
    // 是否初始化了
    private boolean inited = false;
    /**
     * Read from the "net" field of the remote config; 0 means no channel was sent, and
     * pay(payInfo, callback) then falls back to the default SDK.
     */
    private int remoteSdkId = 0;// 远程SDK id
    private JsonToClient jtc = null;// 获取参数的中转类
    private Dialog popLoading = null;// 加载框

    private static KaiserMgr instance;

    /**
     * Lists keep the order of the parameter list, so loginList.get(0) is the first login-capable
     * plugin that loaded, used when login is called with id 0.
     */
    private List<KaiserSdkBase<?>> sdkAll = null;// 所有Sdk
    private List<IKaiserPay> payList = null;// 支持支付的
    private List<IKaiserLogin> loginList = null;// 支持登陆的
    private List<KaiserSdkId> supportPayTypes = null;//支持支付的id
    private List<KaiserSdkId> supportLoginTypes = null;//支持登陆的id

    /**
     * Keyed by the SDK id from each parameter entry; if two entries share an id, the later one
     * replaces the earlier in the map while the lists keep both.
     */
    private Map<Integer, KaiserSdkBase<?>> sdkAllMap = null;// 所有Sdk
    private Map<Integer, IKaiserPay> payMap = null;// 支持支付的
    private Map<Integer, IKaiserLogin> loginMap = null;// 支持登陆的
    /**
     * Pay channel string per SDK id from the parameter entry, returned by getPayChannel.
     */
    private Map<Integer, String> payChannelMap = null;// 带支持的支付渠道ID
    /**
     * Built with no Looper argument, so messages run on the thread whose Looper was current when
     * getInstance first built this object.
     */
    final Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Every sender in this class puts an Object[] in obj, and each case reads that array
            // by fixed positions.
            Object[] paramArray = null;
            if (msg.obj instanceof Object[])
                paramArray = (Object[]) msg.obj;
            switch (msg.what) {
                case MSG_INIT_FINISH:// 初始化结束
                    try {
                        // The array is {suc, result} from initRemoteCfg: on success result is the
                        // raw response body, passed as data; on failure it is the error text,
                        // passed as the description.
                        boolean suc = (Boolean) paramArray[0];
                        String result = (String) paramArray[1];
                        if (suc) {
                            initCallback.onCallback(
                                    KaiserConst.InitRet.INIT_SUC, result, "初始化成功");// 成功
                        } else {
                            initCallback.onCallback(KaiserConst.InitRet.INIT_FAIL,
                                    "", result);// 错误
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The loading dialog from initKaiser is closed after either outcome.
                    if (popLoading != null) {// 弹框
                        popLoading.dismiss();
                        popLoading = null;
                    }
                    break;
                case MSG_LOGIN:// 登陆
                    // 通知回调拦截
                    final int sdkId = (Integer) paramArray[0];
                    IKaiserCallback callback = (IKaiserCallback) paramArray[1];
                    // Rebinding first means the plugin's later report, and the failure reports
                    // below, reach this caller's callback.
                    loginCallback.setBackAndReset(callback);
                    try {
                        // Id 0 comes from login(callback) and picks the first login-capable plugin
                        // in list order.
                        if (sdkId == 0) {//登录参数为空，取当前包默认登录方式
                            loginList.get(0).login(loginCallback);
                        } else
                            loginMap.get(sdkId).login(loginCallback);// 到SDK登陆
                    } catch (KaiserException e) {
                        e.printStackTrace();
                        // An exception thrown by the plugin is reported as a login failure through
                        // the same proxy the plugin would have used.
                        loginCallback.onCallback(KaiserConst.LoginRet.Login_FAIL,
                                null, e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginCallback.onCallback(KaiserConst.LoginRet.Login_FAIL,
                                null, e.getMessage());
                    }
                    break;
                case MSG_PAY:// 支付
                    // The array is {sdkId, payInfo, callback}, built by pay(int, UserPayInfo,
                    // IKaiserCallback).
                    final int paySdkId = (Integer) paramArray[0];
                    final UserPayInfo payInfo = (UserPayInfo) paramArray[1];
                    IKaiserCallback callerCallback = (IKaiserCallback) paramArray[2];
                    // 通知回调拦截
                    payCallback.setBackAndReset(paySdkId, payInfo, callerCallback);
                    try {
                        // An id with no pay plugin fails at once, before any dialog or network
                        // request.
                        if (!payMap.containsKey(paySdkId))
                            throw new KaiserException("抱歉不支持此种充值方式["
                                    + paySdkId + "]");
                        final IKaiserPay payInst = payMap.get(paySdkId);
                        // This cast holds because payMap is filled only with KaiserSdkBase
                        // instances in init().
                        final KaiserSdkBase<?> baseInst = (KaiserSdkBase<?>) payInst;
                        // Any dialog still open is closed first, so only one loading dialog is
                        // referenced at a time.
                        if (popLoading != null) {
                            popLoading.dismiss();
                            popLoading = null;
                        }
                        popLoading = ActivityUtil.createLoadingDialog(getCtx(),
                                "请求中...");
                        // The order request is a network call, so it runs off the handler thread;
                        // its result comes back as MSG_PRE_PAY_FINISH with the array {suc, msgStr,
                        // payInst, serverPayInfo, paySdkId}, whose positions that case reads by
                        // index.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                ServerPayInfo serverPayInfo = null;
                                boolean suc = false;
                                String msgStr = "";
                                try {
                                    // The order request combines the caller's payInfo with the
                                    // plugin's extra pre-pay parameters and the raw config string
                                    // that init() stored in the plugin.
                                    serverPayInfo = KaiserPayHelper.getKaiserOrder(payInfo, paySdkId, payInst.prePayOtherParam(), baseInst.getParam());
                                    suc = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // On failure suc stays false and the exception text becomes
                                    // the message that MSG_PRE_PAY_FINISH reports.
                                    msgStr = e.getMessage();
                                }
                                Message msgNew = new Message();
                                msgNew.what = MSG_PRE_PAY_FINISH;
                                msgNew.obj = new Object[]{suc, msgStr, payInst, serverPayInfo, paySdkId};
                                mHandler.sendMessage(msgNew);
                            }
                        });
                    } catch (KaiserException e) {
                        e.printStackTrace();
                        KsLog.i("预下单失败" + ":" + e.getMessage());
                        payCallback.onCallback(KaiserConst.PayRet.PAY_FAIL, null,
                                e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        KsLog.i("预下单失败" + ":" + e.getMessage());
                        payCallback.onCallback(KaiserConst.PayRet.PAY_FAIL, null,
                                "预下单失败");
                    }
                    break;
                case MSG_PRE_PAY_FINISH:// 支付真正调用
                    try {
                        // A false flag is turned into a KaiserException, so a failed order request
                        // and a failing plugin call both end as PAY_FAIL below.
                        boolean ret = (Boolean) paramArray[0];
                        String msgStr = (String) paramArray[1];
                        if (ret) {
                            IKaiserPay payInst = (IKaiserPay) paramArray[2];
                            ServerPayInfo serverPayInfo = (ServerPayInfo) paramArray[3];
                            // The plugin gets the server order and the proxy, and reports its own
                            // result through that proxy.
                            payInst.pay(serverPayInfo, payCallback);
                        } else
                            throw new KaiserException(msgStr);
                    } catch (KaiserException e) {
                        e.printStackTrace();
                        KsLog.i("支付失败" + ":" + e.getMessage());
                        payCallback.onCallback(KaiserConst.PayRet.PAY_FAIL, null,
                                e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        KsLog.i("支付失败" + ":" + e.getMessage());
                        // A non-Kaiser exception reports fixed text, not the exception message.
                        payCallback.onCallback(KaiserConst.PayRet.PAY_FAIL, null,
                                "支付失败");
                    }
                    // Closes the dialog opened in MSG_PAY after the plugin call or the failure
                    // report.
                    if (popLoading != null) {
                        popLoading.dismiss();
                        popLoading = null;
                    }
                    break;
                case MSG_PAY_BACK:// 时机到达再通知支付回调
                    // Each *_BACK case asks the proxy built with that code in init() to resend its
                    // result.
                    payCallback.reSendCallback();
                    break;
                case MSG_INIT_BACK:// 时机到达再通知初始化回调
                    initCallback.reSendCallback();
                    break;
                case MSG_LOGIN_BACK:// 时机到达再通知登陆回调
                    loginCallback.reSendCallback();
                    break;
                case MSG_EXIT_BACK:// 时机到达再通知退出回调
                    exitCallback.reSendCallback();
                    break;
                case MSG_SUBMIT_GAMEINFO://提交到游戏信息
                    // The array is {gameInfo}, from submitGameInfo.
                    GameInfo gameInfo = (GameInfo) paramArray[0];
                    try {
                        // Only the first login-capable plugin receives game info; with no such
                        // plugin, or one that says it cannot accept it, the request fails.
                        // Failures here are only logged, and no callback reaches the game.
                        if (loginList.size() <= 0 ||
                                !loginList.get(0).supportSubmitGameInfo()) {
                            throw new KaiserException("暂不支持数据提交");
                        }
                        if (gameInfo!=null)
                            loginList.get(0).submitGameInfo(gameInfo);
                        else
                            throw new KaiserException("数据提交传入gameInfo不能为null");
                    } catch (KaiserException e) {
                        KsLog.i("数据提交操作失败" + ":" + e.getMessage());
                    } catch (Exception e) {
                        KsLog.i("数据提交操作失败" + ":" + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    /**
     * The first call builds the instance, and with it mHandler, so that caller's thread decides
     * where every queued request runs.
     */
    public static KaiserMgr getInstance() {
        if (instance == null) {
            instance = new KaiserMgr();
        }
        return instance;
    }


    /**
     * The dialog is shown and the SDK list built synchronously, then the remote config is fetched
     * on a new thread; the init callback fires only when that thread posts MSG_INIT_FINISH, or at
     * once when a step before the thread's start throws.
     */
    public void initKaiser(final Activity mainActivity, final boolean debug, final IKaiserCallback callback) {
        // Once the config thread has started, that thread owns the init callback through
        // MSG_INIT_FINISH, so a later exception here must not report a second failure.
        boolean cfgStarted = false;
        try {
            if (popLoading != null) {
                popLoading.dismiss();
                popLoading = null;
            }
            // The dialog stays up until MSG_INIT_FINISH closes it.
            popLoading = ActivityUtil.createLoadingDialog(mainActivity,
                    "初始化中...");
            // Runs before the thread starts because it sets ctx and the callback proxies that
            // initRemoteCfg and the MSG_INIT_FINISH case use.
            init(mainActivity, debug, callback);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initRemoteCfg(debug);
                }
            }).start();
            cfgStarted = true;
            // Reads the appid and channel that init() stored through setJtc when it read the
            // config; without them this throws, and that thread then reports init failed.
            KaiserBiFactory.getInstance().getSdkInstance().init(debug, false,
                    mainActivity, instance.getJtc().getKsAppid(),
                    instance.getJtc().getChannel());
        } catch (Exception e) {
            KsLog.i(e.getMessage());
            e.printStackTrace();
            // Failure is reported only when the config thread never started.
            if (!cfgStarted)
                initCallback.onCallback(KaiserConst.InitRet.INIT_FAIL, null, "初始化失败");
        }

    }

    /**
     * 初始化列表
     *
     * @param mainActivity
     * @param debug
     * @param callback
     */
    private void init(Activity mainActivity, boolean debug, IKaiserCallback callback) {
        // A second call, e.g. from a recreated Activity, keeps the first SDK instances and debug
        // flag; only its Activity and callback replace the earlier ones.
        if (inited) {// 已经初始化过
            // Only the Activity and the init callback are replaced; the SDK collections and
            // proxies from the first call stay.
            ctx = mainActivity;
            initCallback.setBackAndReset(callback);
            return;
        }

        ctx = mainActivity;
        // Debug selects log level 3, otherwise level 1.
        if (debug) {
            KsLog.setLogLevel(3);
        } else {
            KsLog.setLogLevel(1);
        }
        // 数据初始化
        payCallback = new CallbackProxy(mHandler, MSG_PAY_BACK);
        // Each proxy gets the *_BACK code whose case in handleMessage calls that same proxy's
        // reSendCallback.
        initCallback = new CallbackProxy(mHandler, MSG_INIT_BACK);
        loginCallback = new CallbackProxy(mHandler, MSG_LOGIN_BACK);
        exitCallback = new CallbackProxy(mHandler, MSG_EXIT_BACK);
        // 初始化回调一上来就设置好
        initCallback.setBackAndReset(callback);

        // One entry per configured SDK; each entry carries the proxy class name, id, pay channel
        // and its original raw string.
        List<SdkParamServer> list = KaiserParamMgr.getInstance()
                .getSdkParamList();

        // Fresh collections, built only on the first call because of the inited check above.
        sdkAll = new ArrayList<KaiserSdkBase<?>>();
        payList = new ArrayList<IKaiserPay>();
        loginList = new ArrayList<IKaiserLogin>();

        sdkAllMap = new HashMap<Integer, KaiserSdkBase<?>>();
        payMap = new HashMap<Integer, IKaiserPay>();
        loginMap = new HashMap<Integer, IKaiserLogin>();
        payChannelMap = new HashMap<Integer, String>();

        supportPayTypes = new ArrayList<KaiserSdkId>();
        supportLoginTypes = new ArrayList<KaiserSdkId>();

        for (SdkParamServer item : list) {
            // Entries without a proxy class name are skipped and appear in no list or map.
            if (!StringUtils.isEmpty(item.getSdkParam().getSdkProxyClass())) {
                try {
                    // Needs a class reachable by name with a public no-arg constructor that
                    // extends KaiserSdkBase; any failure is caught below and skips only this
                    // entry.
                    Class<?> cla = Class.forName(item.getSdkParam()
                            .getSdkProxyClass());
                    final KaiserSdkBase<?> baseInst = (KaiserSdkBase<?>) cla
                            .newInstance();
                    // The raw string is what baseInst.getParam() later passes to the order request
                    // in MSG_PAY.
                    baseInst.setParam(item.getOrgStr());

                    sdkAll.add(baseInst);
                    // The maps use the id from the parameter entry, while the support-type lists
                    // below use the plugin's own getSdkId().
                    sdkAllMap.put(item.getSdkParam().getSdkId(), baseInst);

                    payChannelMap.put(item.getSdkParam().getSdkId(), item.getSdkParam().getPayChannel());
                    KsLog.d("Sdk id:" + item.getSdkParam().getSdkId()
                            + " succ");
                    // A plugin that implements both interfaces is added to both the login and pay
                    // collections.
                    if (baseInst instanceof IKaiserLogin) {
                        baseInst.setSupportLogin(true);
                        loginList.add((IKaiserLogin) baseInst);
                        supportLoginTypes.add(baseInst.getSdkId());
                        loginMap.put(item.getSdkParam().getSdkId(),
                                (IKaiserLogin) baseInst);
                        KsLog.d("Sdk id:" + item.getSdkParam().getSdkId()
                                + " is loginSdk succ");
                    }
                    if (baseInst instanceof IKaiserPay) {
                        baseInst.setSupportPay(true);
                        payList.add((IKaiserPay) baseInst);
                        supportPayTypes.add(baseInst.getSdkId());
                        payMap.put(item.getSdkParam().getSdkId(),
                                (IKaiserPay) baseInst);
                        KsLog.d("Sdk id:" + item.getSdkParam().getSdkId()
                                + " is paySdk succ");
                    }
                    // initBase is posted to the UI thread, so it may run after init() returns and
                    // after inited is set.
                    ctx.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baseInst.initBase();// 通知初始化
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The log names the application class from the entry, not the proxy class that
                    // failed to load.
                    KsLog.d(item.getSdkParam().getSdkAppliClass() + " error");
                }
            }
        }
        // Set even when every entry failed to load, so a later init() call returns early and does
        // not retry.
        inited = true;

    }

    /**
     * 初始化远程修改参数
     */
    private void initRemoteCfg(boolean isDebug) {
        String result = ""; // 网络访问
        boolean suc = false;// 标志位
        // The message is taken before the try, so each path ends by sending exactly one
        // MSG_INIT_FINISH.
        Message msg = mHandler.obtainMessage();
        try {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("appid", getJtc().getKsAppid());
            paramMap.put("channel", getJtc().getChannel());
            // The SIM serial and phone number are read from ctx, the Activity that init() stored.
            paramMap.put("sim", DeviceUtils.getSimSerianum(ctx));
            paramMap.put("phone", DeviceUtils.getPhoneNum(ctx));
            paramMap.put("version", getJtc().getVersion());
            // The debug flag selects which variant of the init URL is posted to.
            result = HttpUtil.URLPost(KaiserInnerConst.getUrl(KaiserInnerConst.URL_INIT, isDebug), paramMap);
            KsLog.i("响应字符：" + result);
            JSONObject jsonObject = new JSONObject(result);// 获取元数据
            // A code of 0 means success; any other value is a server-side failure carrying a "msg"
            // text.
            int status = jsonObject.getInt("code");
            if (status == 0) {
                remoteSdkId = jsonObject.getInt("net");
                // "control" is compared as text with an empty JSON array; otherwise its key "1"
                // holds the third-party pay control. Example: {"code":0,"net":5,"control":{"1":2}}
                // sets remoteSdkId to 5 and the control to 2, which makes pay(payInfo, callback)
                // pick the third-party SDK first.
                if (!jsonObject.getString("control").equals("[]")) {
                    int thirdPayCtr = jsonObject.getJSONObject("control").getInt("1");
                    KaiserThirdPayMgr.getInstance().setThirdPayCtr(thirdPayCtr);
                }
                suc = true;
            } else {
                // A server failure clears the remote id and passes the server's text on as the
                // failure description.
                remoteSdkId = 0;// 设置为默认
                String err = jsonObject.getString("msg");
                KsLog.i(err);
                result = err;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any network, JSON or missing-key exception gives fixed network-error text;
            // remoteSdkId keeps whatever was set before the exception.
            result = "网络异常";
        }
        msg.obj = new Object[]{suc, result};
        msg.what = MSG_INIT_FINISH;
        mHandler.sendMessage(msg);
    }

    /**
     * 登陆
     *
     * @param callback
     */
    public void login(IKaiserCallback callback) {
        // Sends id 0, which the MSG_LOGIN case turns into the first login-capable plugin.
        KsLog.i("User want login ");
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = new Object[]{0, callback};
        mHandler.sendMessage(msg);
    }

    /**
     * 登陆
     *
     * @param sdkId
     * @param callback
     */
    public void login(int sdkId, IKaiserCallback callback) {
        // The id is looked up in loginMap only when the message is handled, on the Handler thread.
        KsLog.i("User want login ");
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = new Object[]{sdkId, callback};
        mHandler.sendMessage(msg);
    }

    /**
     * 支付方法
     *
     * @param sdkId
     * @param payInfo
     * @param callback
     */
    public void pay(int sdkId, UserPayInfo payInfo, IKaiserCallback callback) {
        // Whether the id has a pay plugin is checked only in the MSG_PAY case, which reports an
        // unsupported id through the callback.
        KsLog.i("User want pay iSdkId:" + sdkId);
        Message msg = new Message();
        msg.what = MSG_PAY;
        msg.obj = new Object[]{sdkId, payInfo, callback};
        mHandler.sendMessage(msg);
    }

    /**
     * 支付方法，自动选择支付通道：
     * 无网无卡时走默认；
     * 无网时若支持本地运营商通道，走运营商；
     * 后台控制参数为2或sim卡不可用时，若支持第三方通道，走第三方；
     * 否则走后台下发的通道，未下发则走默认
     *
     * @param payInfo
     * @param callback
     */
    public void pay(UserPayInfo payInfo, IKaiserCallback callback) {
        // Read once, so every branch below compares against the same third-party id.
        int thirdSdkId = KaiserThirdPayMgr.getInstance().getThirdPaySdkId();
        boolean isConnected = DeviceUtils.isNetworkConnected(ctx);       //判断网络状况
        boolean isUse = AndroidUtils.isCanUseSim(ctx);       //判断sim卡可用性
        boolean isPay = false;
        // With neither network nor a usable SIM the default id is sent without a payMap check; an
        // unsupported default then fails in MSG_PAY.
        if (!isConnected && !isUse) {
            KsLog.i("凯撒支付：无网无卡,调用默认，目前默认咪咕," + getJtc().getDefaultSdk());
            pay(getJtc().getDefaultSdk(), payInfo, callback);
        } else {
            //无网时按本地运营商选择支付
            if (!isConnected) {
                // If the operator's id has no pay plugin, control falls through to the third-party
                // and remote rules even without a network.
                int operatorSdkId = AndroidUtils.getOperatorSdkId(ctx);
                if (payMap.containsKey(operatorSdkId)) {
                    KsLog.i("凯撒支付：无网,在本地判断是哪个运营商,调用相应的运营商支付," + operatorSdkId);
                    pay(operatorSdkId, payInfo, callback);
                    return;
                }
            }
            //当第三方控制参数为2时，立即调起第三方支付
            if (2 == KaiserThirdPayMgr.getInstance().getThirdPayCtr() && payMap.containsKey(thirdSdkId)) {
                isPay = true;
                KsLog.i("凯撒支付：有网，根据后台控制，直接调用第三方支付," + thirdSdkId);
                pay(thirdSdkId, payInfo, callback);
            }
            //当sim卡不可用时，调用第三方支付
            else if (!isUse && payMap.containsKey(thirdSdkId)) {
                isPay = true;
                KsLog.i("凯撒支付：有网无sim，优先调用第三方," + thirdSdkId);
                pay(thirdSdkId, payInfo, callback);
            }
            // isPay ensures that one request leads to exactly one pay call.
            if (!isPay) {
                //后台下发了支付通道则按后台控制，否则走默认
                if (remoteSdkId != 0) {
                    KsLog.i("凯撒支付：有网有卡，根据后台控制调用支付," + remoteSdkId);
                    pay(remoteSdkId, payInfo, callback);
                } else {
                    KsLog.i("凯撒支付：调用默认," + getJtc().getDefaultSdk());
                    pay(getJtc().getDefaultSdk(), payInfo, callback);
                }
            }
        }
    }


    /**
     * 提交游戏信息
     */
    public void submitGameInfo(GameInfo gameInfo) {
        // Only queues the request; the game is not told about success or failure.
        KsLog.i("游戏准备向渠道提交游戏信息");
        Message msg = new Message();
        msg.what = MSG_SUBMIT_GAMEINFO;
        msg.obj = new Object[]{gameInfo};
        mHandler.sendMessage(msg);
    }


    /**
     * 获取当前支付渠道
     *
     * @return
     */
    public int getCurrentPay() {
        // Follows part of the pay routing without network or payMap checks, so it can name an id
        // that pay would not use, and returns 0 when neither id is set. Example: usable SIM and
        // control 1 leave sdkId at 0, so remoteSdkId is returned.
        int sdkId = 0;
        boolean isUse = AndroidUtils.isCanUseSim(ctx);       //判断sim卡可用性
        //sim卡不可用或后台控制参数为2时
        if (!isUse || 2 == KaiserThirdPayMgr.getInstance().getThirdPayCtr())
            //获取第三方支付的通道
            sdkId = KaiserThirdPayMgr.getInstance().getThirdPaySdkId();
        if (sdkId == 0)
            sdkId = remoteSdkId;
        return sdkId;
    }

    /**
     * 获取允许登录的渠道id
     *
     * @return
     */
    public List<KaiserSdkId> getSupportLoginTypes() {
        // Returns the internal list itself; it is null until init() has run.
        return supportLoginTypes;
    }

    /**
     * 退出
     */
    public boolean onExit() {
        // Installs the shared exit listener, then asks plugins to take over the exit; returns
        // false when none did.
        boolean isExit = false;
        //退出监听
        setExitCallback(new IKaiserCallback() {
            @Override
            public void onCallback(int iRet, Object dataObj, String desc) {
                // On confirm with no data, the id-2 plugin is asked to show its own exit dialog;
                // any non-null data, or no id-2 plugin, finishes the Activity and ends the
                // process.
                if (KaiserConst.ExitType.EXIT_CONFIRM == iRet) {
                    //由id为2的sdk提供退出框
                    if (sdkAllMap.containsKey(2) && null == dataObj) {
                        sdkAllMap.get(2).onExit();
                    } else {
                        getCtx().finish();
                        System.exit(0);
                    }
                    //退出框回传2时直接退出
                    if (null != dataObj && ((Integer) dataObj) == 2) {
                        getCtx().finish();
                        System.exit(0);
                    }
                }
            }
        });
        //调用退出流程
        for (Map.Entry<Integer, KaiserSdkBase<?>> entry : sdkAllMap.entrySet()) {
            // Every plugin except id 2 is asked first, and one that returns true counts as
            // handling the exit.
            if (entry.getKey() != 2 && entry.getValue().onExit()) {
                isExit = true;
            }
        }
        // The id-2 plugin is the fallback when no other plugin took the exit.
        if (!isExit && sdkAllMap.containsKey(2)) {
            sdkAllMap.get(2).onExit();
            isExit = true;
        }
        return isExit;
    }

    /**
     * 设置退出监听
     */
    private void setExitCallback(IKaiserCallback callback) {
        // Rebinds the one shared exit proxy and hands it to every loaded plugin, so any plugin's
        // exit result reaches the listener set in onExit.
        exitCallback.setBackAndReset(callback);
        //分别给每一个sdk设置退出监听
        for (KaiserSdkBase<?> ksb : sdkAll) {
            ksb.setExitCallback(exitCallback);
        }
    }

    /**
     * 获取后台配置 支付渠道ID
     *
     * @return
     */
    public String getPayChannel(int sdkId) {
        // Returns null for an id with no loaded plugin.
        return payChannelMap.get(sdkId);
    }

    /**
     * 获取支持支付的渠道
     *
     * @return
     */
    public List<KaiserSdkId> getSupportPayTypes() {
        return supportPayTypes;
    }


    // ===============公有方法区域=================
    public Activity getCtx() {
        // The Activity from the latest initKaiser call.
        return ctx;
    }

    public JsonToClient getJtc() {
        return jtc;
    }

    public void setJtc(JsonToClient jtc) {
        // Must be set before initKaiser, since initRemoteCfg reads the appid, channel and version
        // from it; without it the init callback reports failure.
        this.jtc = jtc;
    }

    /**
     * 其他方法
     *
     * @param sdkId
     * @param param
     * @return
     */
    public Object other(int sdkId, Object param) {
        // Unknown ids and exceptions thrown by the plugin both give null; exceptions are only
        // logged.
        Object o = null;
        try {
            KaiserSdkBase<?> base = sdkAllMap.get(sdkId);
            if (base != null) {
                o = base.other(param);
            }
        } catch (Exception e) {
            KsLog.i("other方法异常:" + e.getMessage());
        }
        return o;
    }



    // ================生命流程==============
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Plugins are called in load order, and a failure in one is logged without stopping the
        // rest.
        for (KaiserSdkBase<?> base : sdkAll) {
            try {
                base.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onResume() {
        for (KaiserSdkBase<?> base : sdkAll) {
            try {
                base.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The KaiserBiFactory instance is told after every plugin has been.
        KaiserBiFactory.getInstance().getSdkInstance().onResume();
    }

    public void onPause() {
        for (KaiserSdkBase<?> base : sdkAll) {
            try {
                base.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        KaiserBiFactory.getInstance().getSdkInstance().onPause();
    }

    public void onNewIntent(Intent intent) {
        for (KaiserSdkBase<?> base : sdkAll) {
            try {
                base.onNewIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onDestroy() {
        for (KaiserSdkBase<?> base : sdkAll) {
            try {
                base.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Plugins are destroyed before the KaiserBiFactory instance.
        KaiserBiFactory.getInstance().getSdkInstance().onDestroy();
    }

    /**
     * Unlike onResume, onPause and onDestroy, the remaining lifecycle calls reach only the plugins
     * and not the KaiserBiFactory instance.
     */
    public void onRestart() {
        for (KaiserSdkBase<?> base : sdkAll) {
            try {
                base.onRestart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onStop() {
        for (KaiserSdkBase<?> base : sdkAll) {
            try {
                base.onStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onStart() {
        for (KaiserSdkBase<?> base : sdkAll) {
            try {
                base.onStart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same per-plugin pattern: each plugin's exception is caught so the others still receive the
     * call.
     */
    public void onAttachedToWindow() {
        for (KaiserSdkBase<?> base : sdkAll) {
            try {
                base.onAttachedToWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
