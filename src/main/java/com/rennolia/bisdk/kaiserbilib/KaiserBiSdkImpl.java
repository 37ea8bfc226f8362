/*
 * Implements the BI reporting interface over two channels: the DataEye agent, which gets most
 * gameplay events, and the SDK's own HTTP endpoints, which get start, enter-game, create-role and
 * payment reports. init must come first. It configures DCAgent in any process that calls it. Only
 * in the process named after the package does it keep the Activity, build the shared CommonEntity
 * of device and app details and set up the request queue. Start and payment reports made offline
 * are written to local tables, keyed by a millisecond time string. Both init and paymentSuccess
 * resend and delete those rows once the device is online.
 */
package com.rennolia.bisdk.kaiserbilib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dataeye.DCAgent;
import com.dataeye.DCTaskType;
import com.rennolia.bisdk.kaiserbilib.common.Constant;
import com.rennolia.bisdk.kaiserbilib.db.CommonEntityTableAdapter;
import com.rennolia.bisdk.kaiserbilib.db.PaymentSuccessEntityTableAdapter;
import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;
import com.rennolia.bisdk.kaiserbilib.entity.PaymentSuccessEntity;
import com.rennolia.bisdk.kaiserbilib.model.CommonData;
import com.rennolia.bisdk.kaiserbilib.net.VolleyHttpRequest;
import com.rennolia.bisdk.kaiserbilib.third.DataEye;
import com.rennolia.bisdk.kaiserbilib.util.CommonUtil;
import com.rennolia.bisdk.kaiserbilib.util.DeviceUtil;
import com.rennolia.bisdk.kaiserbilib.util.HttpUtils;
import com.rennolia.bisdk.kaiserbilib.util.KsBiLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state except the Activity, so its methods depend on init having run first in the main
 * process.
 */
public class KaiserBiSdkImpl implements KaiserBiSdk {

    /**
     * Log tag for the messages that say whether init ran in the UI process.
     */
    private static final String TAG = KaiserBiSdkImpl.class.getSimpleName();

    /**
     * Set only inside init, and only when the current process name equals the package name; until
     * then every method that reads it passes null.
     */
    private Activity mActivity = null;

    /**
     * Builds the start record for this launch, then either sends it and replays cached start and
     * payment rows, or caches it when there is no network.
     */
    @Override
    public void init(boolean isDebug, boolean isFormal, Activity activity, String appId, String channelId) {
        // DataEye setup sits before the process check, so it happens in every process that calls
        // init.
        DCAgent.setReportMode(1);
        // DataEye's app id comes from the manifest entry DC_APPID; the appId argument goes only
        // into the BI record.
        String dcAppId = CommonUtil.getValueByNameInManifest(activity, "DC_APPID");// 获取到的appId
        DCAgent.initConfig(activity, dcAppId, channelId);
        // The process name is found by matching this pid in the running-process list; if nothing
        // matches, processName stays empty and cannot equal a package name, so setup is skipped.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        String packageName = activity.getPackageName();
        // Only the main process passes this check; for example a process named "com.game:push"
        // does not match package "com.game" and only logs.
        if (processName.equals(packageName)) {
            // Any exception in setup is caught below and printed, so init never throws here;
            // mActivity is assigned first and stays set even if a later step fails.
            try {
                mActivity = activity;
                // The host is picked from the two flags before any request in this method is sent.
                Constant.initHost(isDebug, isFormal);
                KsBiLog.logE("BI 地址：" + Constant.Host);
                // The brand goes into mDeviceName (sent as br) and the model into mBrand (sent as
                // dn); keep this pairing consistent with the resend maps below.
                CommonEntity commonEntity = new CommonEntity();
                commonEntity.setmAppId(appId);
                commonEntity.setmDeviceName(DeviceUtil.getBrand());
                commonEntity.setmChannel(channelId);
                commonEntity.setmAdChannel(CommonUtil.getAdChannel(activity));
                commonEntity.setmDeviceType(CommonUtil.getPlatform());
                commonEntity.setmBrand(DeviceUtil.getModel());
                commonEntity.setmDeviceId(DeviceUtil.getDeviceId(activity));
                commonEntity.setmNetType(DeviceUtil.getNetWorkType(activity));
                commonEntity.setmIp(DeviceUtil.getIp(activity));
                commonEntity.setmSystemVersion(DeviceUtil.getSysVersion());
                try {
                    // If the package cannot be found, the game version stays unset and setup
                    // continues.
                    commonEntity.setmGameVersion(activity.getPackageManager().getPackageInfo(packageName, 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                commonEntity.setSdkVersion(CommonUtil.getSdkVersion());
                commonEntity.setPackType("kaiser");
                commonEntity.setmPPI(DeviceUtil.getPPI(activity));
                commonEntity.setProcessName(processName);
                // This millisecond string doubles as the row key for queryByTime and deleteByTime
                // when the record is cached offline.
                commonEntity.setTime(String.valueOf(System.currentTimeMillis()));
                // Stored in the shared CommonData holder before the request parameters are built.
                CommonData.getInstance().setmCommonEntity(commonEntity);
                Map<String, String> params = HttpUtils.commonParams();
                // The queue is made whatever the network state, since later reports need it.
                VolleyHttpRequest.initVolley(activity);
                // The network state decides between sending now and caching the start record for a
                // later init.
                if (DeviceUtil.isConnect(mActivity)) {
                    // The current start report goes out before any cached ones are replayed.
                    VolleyHttpRequest.sendHttpRequest(Constant.Init_Api, params);
                    // 数据库中是否有数据需要补发
                    List<CommonEntity> commonEntities = CommonEntityTableAdapter.query(mActivity);
                    KsBiLog.logD("之前存在：" + commonEntities.size() + "条Start数据待上报");
                    if (commonEntities.size() != 0) {
                        for (CommonEntity commonEntity2 : commonEntities) {
                            // uploadTime carries the time stored with the row, so the server sees
                            // when the start happened, not when it was resent.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("dvid", commonEntity2.getmDeviceId());
                            map.put("br", commonEntity2.getmDeviceName());
                            map.put("dt", commonEntity2.getmDeviceType());
                            map.put("chal", commonEntity2.getmChannel());
                            map.put("adchal", commonEntity2.getmAdChannel());
                            map.put("ip", commonEntity2.getmIp());
                            map.put("gv", commonEntity2.getmGameVersion());
                            map.put("sv", commonEntity2.getmSystemVersion());
                            map.put("dn", commonEntity2.getmBrand());
                            map.put("net", commonEntity2.getmNetType());
                            map.put("ppi", commonEntity2.getmPPI());
                            map.put("appid", commonEntity2.getmAppId());
                            map.put("packType", commonEntity2.getPackType());
                            map.put("sdkVersion", commonEntity2.getSdkVersion());
                            map.put("processName", commonEntity2.getProcessName());
                            map.put("uploadTime", commonEntity2.getTime());
                            VolleyHttpRequest.sendHttpRequest(Constant.Init_Api, map);
                            CommonEntityTableAdapter.deleteByTime(mActivity, commonEntity2.getTime());
                            KsBiLog.logD("成功删除一条数据：" + commonEntity2.toString());
                        }
                    }
                    // Payments cached while offline are drained here too, with the same mapping
                    // and deletion as in paymentSuccess.
                    List<PaymentSuccessEntity> paSuccessEntities = PaymentSuccessEntityTableAdapter.query(mActivity);
                    KsBiLog.logD("之前存在：" + paSuccessEntities.size() + "条Pay数据待上报");
                    if (paSuccessEntities.size() != 0) {
                        for (PaymentSuccessEntity paymentSuccessEntity : paSuccessEntities) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("dvid", paymentSuccessEntity.getmDeviceId());
                            map.put("br", paymentSuccessEntity.getmDeviceName());
                            map.put("dt", paymentSuccessEntity.getmDeviceType());
                            map.put("chal", paymentSuccessEntity.getmChannel());
                            map.put("adchal", paymentSuccessEntity.getmAdChannel());
                            map.put("ip", paymentSuccessEntity.getmIp());
                            map.put("gv", paymentSuccessEntity.getmGameVersion());
                            map.put("sv", paymentSuccessEntity.getmSystemVersion());
                            map.put("dn", paymentSuccessEntity.getmBrand());
                            map.put("net", paymentSuccessEntity.getmNetType());
                            map.put("ppi", paymentSuccessEntity.getmPPI());
                            map.put("appid", paymentSuccessEntity.getmAppId());
                            map.put("packType", paymentSuccessEntity.getPackType());
                            map.put("sdkVersion", paymentSuccessEntity.getSdkVersion());
                            map.put("processName", paymentSuccessEntity.getProcessName());
                            map.put("uploadTime", paymentSuccessEntity.getTime());
                            // Both order keys carry the same order id.
                            map.put("game_orderno", paymentSuccessEntity.getOrderId());
                            map.put("orderno", paymentSuccessEntity.getOrderId());
                            map.put("money", paymentSuccessEntity.getCurrencyAmount() + "");
                            map.put("goods", paymentSuccessEntity.getItemName());
                            map.put("uid", paymentSuccessEntity.getUid());
                            map.put("rid", paymentSuccessEntity.getRid());
                            map.put("level", paymentSuccessEntity.getLevel());
                            map.put("svid", paymentSuccessEntity.getServerId());
                            map.put("payUploadTime", paymentSuccessEntity.getTime());
                            KsBiLog.logD("补发一条数据：" + "===============" + "：" + map.toString());
                            VolleyHttpRequest.sendHttpRequest(Constant.Pay, map);
                            // The returned row id is only written to the log.
                            long rowId = PaymentSuccessEntityTableAdapter.deleteByTime(mActivity, paymentSuccessEntity.getTime());
                            KsBiLog.logD("成功删除一条数据：" + "===============");
                            KsBiLog.logD("成功删除一条数据：" + paymentSuccessEntity.getOrderId() + ";" + "Time:" + paymentSuccessEntity.getTime() + ";" + "id:" + rowId);
                        }
                    }
                } else {
                    // Offline: the start record is saved locally so a later online init can send
                    // it.
                    CommonEntityTableAdapter.insert(mActivity, commonEntity);
                    KsBiLog.logD("此时未联网");
                    // The row is read back by its time; if nothing comes back, the insert is tried
                    // once more and that result is not checked.
                    CommonEntity comEntity = CommonEntityTableAdapter.queryByTime(mActivity, commonEntity.getTime());
                    if (comEntity != null) {
                        KsBiLog.logD("成功插入数据一条：" + comEntity.toString());
                    } else {
                        CommonEntityTableAdapter.insert(mActivity, commonEntity);
                    }
                }
            } catch (Exception e) {
                // Printing is the only handling; the caller cannot tell that setup failed.
                e.printStackTrace();
            }
            // Logged after the try, so it appears even when setup threw.
            Log.i(TAG, "is UI process");
        } else {
            Log.i(TAG, "is not UI process");
        }
    }

    /**
     * Sets the DataEye server with the Activity passed in, not the saved one, then posts the role
     * parameters to the enter-game endpoint.
     */
    @Override
    public void enterGame(Activity activity, String uid, String roleId, String roleLevel, String serverId) {
        KsBiLog.logE("BI enterGame：" + Constant.EnterGame_Api);
        Map<String, String> params = HttpUtils.roleParams(uid, roleId, roleLevel, serverId);
        // 数据厂家的接口设置服务器
        DataEye.getInstance(activity).setGameServer(serverId);
        VolleyHttpRequest.sendHttpRequest(Constant.EnterGame_Api, params);
    }

    /**
     * Forwarded to DataEye using the Activity saved by init.
     */
    @Override
    public void login(String userId, String gameServer) {
        DataEye.getInstance(mActivity).login(userId, gameServer);
    }

    @Override
    public void setGameServer(String gameServer) {
        DataEye.getInstance(mActivity).setGameServer(gameServer);
    }

    /**
     * Only the BI endpoint is told about role creation; DataEye gets no call here.
     */
    @Override
    public void createRole(Activity activity, String uid, String roleId, String roleLevel, String serverId) {
        KsBiLog.logE("BI CreateRole：" + Constant.CreateRole);
        Map<String, String> params = HttpUtils.roleParams(uid, roleId, roleLevel, serverId);
        VolleyHttpRequest.sendHttpRequest(Constant.CreateRole, params);
    }

    /**
     * Only taskId and taskType reach DataEye; the role fields are not sent anywhere by this
     * method.
     */
    @Override
    public void taskBegin(Activity activity, String uid, String roleId, String roleLevel, String serverId,
                          String taskId, DCTaskType taskType) {
        DataEye.getInstance(mActivity).taskBegin(taskId, taskType);
    }

    /**
     * Only missionId is forwarded to DataEye.
     */
    @Override
    public void missionBegin(Activity activity, String uid, String roleId, String roleLevel, String serverId,
                             String missionId, String missionType) {
        DataEye.getInstance(mActivity).missionBegin(missionId);
    }

    /**
     * 完成关卡   -通用接口
     *
     * @param levelId
     */
    @Override
    public void missionComplete(String levelId) {
        DataEye.getInstance(mActivity).missionComplete(levelId);
    }

    /**
     * 关卡失败   -通用接口
     *
     * @param levelId
     * @param reason
     */
    @Override
    public void missionFail(String levelId, String reason) {
        DataEye.getInstance(mActivity).missionFail(levelId, reason);
    }

    /**
     * Passed straight to DataEye with the counts as given.
     */
    @Override
    public void buy(String itemId, String itemType, int itemCnt, int virtualCurrency, String currencyType,
                    String consumePoint) {
        DataEye.getInstance(mActivity).buy(itemId, itemType, itemCnt, virtualCurrency, currencyType, consumePoint);
    }

    /**
     * DataEye is told first, whatever the network state; it gets iapId, while the BI report gets
     * itemName. The BI report is then sent now or cached for later.
     */
    @Override
    public void paymentSuccess(String orderId, String itemName, String iapId, double currencyAmount, String currencyType,
                               String paymentType, String uid, String rid, String level, String serverId) {
        DataEye.getInstance(mActivity).paymentSuccess(orderId, iapId, currencyAmount, currencyType, paymentType);
        // The amount is turned to text with Double.toString, so 6.0 becomes "6.0" and 648 becomes
        // "648.0"; the second argument is passed as an empty string.
        Map<String, String> params = HttpUtils.payParams(orderId, "", Double.toString(currencyAmount), itemName, uid, rid, level, serverId);
        // Checked at call time; online sends the new payment and then replays any cached ones.
        if (DeviceUtil.isConnect(mActivity)) {
            VolleyHttpRequest.sendHttpRequest(Constant.Pay, params);
            // 补发失败数据
            List<PaymentSuccessEntity> paSuccessEntities = PaymentSuccessEntityTableAdapter.query(mActivity);
            if (paSuccessEntities.size() != 0) {
                for (PaymentSuccessEntity paymentSuccessEntity : paSuccessEntities) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("dvid", paymentSuccessEntity.getmDeviceId());
                    map.put("br", paymentSuccessEntity.getmDeviceName());
                    map.put("dt", paymentSuccessEntity.getmDeviceType());
                    map.put("chal", paymentSuccessEntity.getmChannel());
                    map.put("adchal", paymentSuccessEntity.getmAdChannel());
                    map.put("ip", paymentSuccessEntity.getmIp());
                    map.put("gv", paymentSuccessEntity.getmGameVersion());
                    map.put("sv", paymentSuccessEntity.getmSystemVersion());
                    map.put("dn", paymentSuccessEntity.getmBrand());
                    map.put("net", paymentSuccessEntity.getmNetType());
                    map.put("ppi", paymentSuccessEntity.getmPPI());
                    map.put("appid", paymentSuccessEntity.getmAppId());
                    map.put("packType", paymentSuccessEntity.getPackType());
                    map.put("sdkVersion", paymentSuccessEntity.getSdkVersion());
                    map.put("processName", paymentSuccessEntity.getProcessName());
                    map.put("uploadTime", paymentSuccessEntity.getTime());
                    map.put("game_orderno", paymentSuccessEntity.getOrderId());
                    map.put("orderno", paymentSuccessEntity.getOrderId());// 订单号
                    map.put("money", paymentSuccessEntity.getCurrencyAmount() + "");// 支付金额
                    map.put("goods", paymentSuccessEntity.getItemName());// 购买物品
                    map.put("uid", paymentSuccessEntity.getUid());
                    map.put("rid", paymentSuccessEntity.getRid());
                    map.put("level", paymentSuccessEntity.getLevel());
                    map.put("svid", paymentSuccessEntity.getServerId());
                    map.put("payUploadTime", paymentSuccessEntity.getTime());
                    KsBiLog.logD("补发一条数据：" + "===============" + "：" + map.toString());
                    VolleyHttpRequest.sendHttpRequest(Constant.Pay, map);
                    long rowId = PaymentSuccessEntityTableAdapter.deleteByTime(mActivity, paymentSuccessEntity.getTime());
                    KsBiLog.logD("成功删除一条数据：" + "===============");
                    KsBiLog.logD("成功删除一条数据：" + paymentSuccessEntity.getOrderId() + ";" + "Time:" + paymentSuccessEntity.getTime() + ";" + "id:" + rowId);
                }
            }
        } else {
            // 未联网时将支付数据缓存到数据库，联网后补发
            String time = String.valueOf(System.currentTimeMillis());
            // Device and app fields are copied out of params under the same keys the replay loops
            // write back. A cached row therefore replays with the same key set as a live report.
            PaymentSuccessEntity paEntity = new PaymentSuccessEntity();
            paEntity.setOrderId(orderId);
            paEntity.setCurrencyAmount(currencyAmount);
            paEntity.setTime(time);
            paEntity.setItemName(itemName);
            paEntity.setCurrencyType(currencyType);
            paEntity.setIapId(iapId);
            paEntity.setLevel(level);
            paEntity.setmAdChannel(params.get("adchal"));
            paEntity.setmAppId(params.get("appid"));
            paEntity.setmBrand(params.get("dn"));
            paEntity.setmChannel(params.get("chal"));
            paEntity.setmDeviceId(params.get("dvid"));
            paEntity.setmDeviceName(params.get("br"));
            paEntity.setmDeviceType(params.get("dt"));
            paEntity.setmGameVersion(params.get("gv"));
            paEntity.setmIp(params.get("ip"));
            paEntity.setmNetType(params.get("net"));
            paEntity.setmPPI(params.get("ppi"));
            paEntity.setmSystemVersion(params.get("sv"));
            paEntity.setPackType(params.get("packType"));
            paEntity.setPaymentType(paymentType);
            paEntity.setProcessName(params.get("processName"));
            paEntity.setRid(rid);
            paEntity.setSdkVersion(params.get("sdkVersion"));
            paEntity.setServerId(serverId);
            // Replaces the time set above; the stored time then equals payUploadTime from params,
            // which is also the key used for the read-back below and for deletion during replay.
            paEntity.setTime(params.get("payUploadTime"));
            paEntity.setUid(uid);
            // 数据库插入一条数据
            PaymentSuccessEntityTableAdapter.insert(mActivity, paEntity);
            KsBiLog.logD("此时未联网");
            // The same read-back check as in init: if no row comes back under this time, the
            // insert is repeated once.
            PaymentSuccessEntity paymentSuccessEntity = PaymentSuccessEntityTableAdapter.queryByTime(mActivity,
                    params.get("payUploadTime"));
            if (paymentSuccessEntity != null) {
                KsBiLog.logD("成功插入数据一条：" + paymentSuccessEntity.toString());
            } else {
                PaymentSuccessEntityTableAdapter.insert(mActivity, paEntity);
            }
        }
    }

    /**
     * Forwarded to DataEye using the saved Activity.
     */
    @Override
    public void taskComplete(String missionId) {
        DataEye.getInstance(mActivity).taskComplete(missionId);
    }

    /**
     * Forwarded to DataEye with the failure reason unchanged.
     */
    @Override
    public void taskFail(String missionId, String reason) {
        DataEye.getInstance(mActivity).taskFail(missionId, reason);
    }

    /**
     * roleLevel must be a plain integer string: "12" sets level 12, while text such as "Lv12"
     * throws NumberFormatException to the caller.
     */
    @Override
    public void upgrade(Activity activity, String uid, String roleId, String roleLevel, String serverId) {
        DataEye.getInstance(activity).setLevel(Integer.parseInt(roleLevel));
    }

    /**
     * Counts are parsed as long, so "50" and "1200" become 50 and 1200; text that does not parse
     * throws to the caller. The getCurrencyType argument is not forwarded.
     */
    @Override
    public void currencyGet(Activity activity, String getPath, String uid, String roleId, String roleLevel,
                            String serverId, String currencyType, String getCurrencyCount, String getCurrencyTotal,
                            String getCurrencyType) {
        DataEye.getInstance(mActivity).gain(getPath, currencyType, Long.parseLong(getCurrencyCount),
                Long.parseLong(getCurrencyTotal));
    }

    /**
     * Same parsing as currencyGet, but DataEye is reached through the Activity passed in rather
     * than the saved one.
     */
    @Override
    public void currencyConsume(Activity activity, String getPath, String uid, String roleId, String roleLevel,
                                String serverId, String currencyType, String getCurrencyCount, String getCurrencyTotal,
                                String getCurrencyType, String missionId, String taskId) {
        DataEye.getInstance(activity).lost(getPath, currencyType, Long.parseLong(getCurrencyCount),
                Long.parseLong(getCurrencyTotal));
    }

    /**
     * The count is parsed with Integer.parseInt; getPath is passed last here, while gain takes it
     * first.
     */
    @Override
    public void itemGet(Activity activity, String getPath, String uid, String roleId, String roleLevel, String serverId,
                        String itemId, String itemType, String getItemCount, String getCurrencyType) {
        DataEye.getInstance(mActivity).get(itemId, itemType, Integer.parseInt(getItemCount), getPath);
    }

    /**
     * Mirrors itemGet with DataEye's consume call; a non-numeric itemCount throws to the caller.
     */
    @Override
    public void itemConsume(Activity activity, String getPath, String uid, String roleId, String roleLevel,
                            String serverId, String itemId, String itemType, String itemCount, String missionId,
                            String taskId) {
        DataEye.getInstance(mActivity).consume(itemId, itemType, Integer.parseInt(itemCount), getPath);
    }

    /**
     * Meant to be called from the host Activity's matching lifecycle callback, which DataEye
     * relies on for session tracking.
     */
    @Override
    public void onDestroy() {
        DataEye.getInstance(mActivity).onDestroy();
    }

    /**
     * Forwarded to DataEye's resume handling.
     */
    @Override
    public void onResume() {
        DataEye.getInstance(mActivity).onResume();
    }

    /**
     * Forwarded to DataEye's pause handling.
     */
    @Override
    public void onPause() {
        DataEye.getInstance(mActivity).onPause();
    }

    /**
     * Makes the same DataEye call as onDestroy, so exit and destroy are reported the same way.
     */
    @Override
    public void onKillProcessOrExit() {
        DataEye.getInstance(mActivity).onDestroy();
    }
}
