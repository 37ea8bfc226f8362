package com.rennolia.bisdk.kaiserbilib;

import android.app.Activity;

import com.dataeye.DCTaskType;

/**
 * Public reporting API for the game. Methods marked 通用接口 either go to the BI server, to DataEye,
 * or to both, depending on the implementation. Methods marked DataEye接口 only forward to DataEye.
 * init must run first: the other calls rely on the Activity and the common device data that init
 * stores. In KaiserBiSdkImpl, many parameters are accepted but never used, such as uid, roleId and
 * serverId on the mission and task calls. That keeps one call shape for every event. Count
 * parameters are passed as String and parsed to numbers by the implementation, so a blank or
 * non-numeric value throws NumberFormatException. These are upgrade's roleLevel, getCurrencyCount,
 * getCurrencyTotal, getItemCount and itemCount. The lifecycle hooks onResume, onPause and
 * onDestroy must be called from the matching callbacks of the host Activity.
 */
public interface KaiserBiSdk {

    /**
     * 初始化sdk   -通用接口
     *
     * @param isDebug     host控制参数 祥见Constant
     * @param isFormal    host控制参数（域名参数）祥见Constant
     * @param activity    注入activity对象
     * @param appId       应用的appId
     * @param channelName 此channelName是游戏发行的渠道
     */
    void init(boolean isDebug, boolean isFormal, Activity activity, String appId, String channelName);

    /**
     * 角色进入游戏  -通用接口
     *
     * @param activity  注入activity对象
     * @param uid       用户id
     * @param roleId    角色id
     * @param roleLevel 角色等级
     * @param serverId  角色所在服务器ID
     */
    void enterGame(Activity activity, String uid, String roleId, String roleLevel, String serverId);

    /**
     * 角色登录   -DataEye接口
     *
     * @param userId     玩家帐号
     * @param gameServer 服务器名称
     */
    void login(String userId, String gameServer);

    /**
     * 上报设置服务器   -DataEye接口
     *
     * @param gameServer 游戏所在的服务器
     */
    void setGameServer(String gameServer);

    /**
     * 创建角色   -通用接口
     *
     * @param activity
     * @param uid
     * @param roleId
     * @param roleLevel
     * @param serverId
     */
    void createRole(Activity activity, String uid, String roleId, String roleLevel, String serverId);

    /**
     * 开始任务   -DataEye接口
     *
     * @param activity
     * @param uid
     * @param roleId
     * @param roleLevel
     * @param serverId
     * @param taskId
     * @param taskType
     */
    void taskBegin(Activity activity, String uid, String roleId, String roleLevel, String serverId,
                   String taskId, DCTaskType taskType);

    /**
     * 开始关卡任务   -通用接口
     *
     * @param activity
     * @param uid
     * @param roleId
     * @param roleLevel
     * @param serverId
     * @param missionId
     * @param missionType
     */
    public void missionBegin(Activity activity, String uid, String roleId, String roleLevel, String serverId,
                             String missionId, String missionType);

    /**
     * 完成关卡   -通用接口
     *
     * @param levelId
     */
    public void missionComplete(String levelId);

    /**
     * 关卡失败   -通用接口
     *
     * @param levelId
     * @param reason
     */
    public void missionFail(String levelId, String reason);

    /**
     * 玩家发送购买请求   -通用接口
     *
     * @param itemId          物品ID
     * @param itemType        物品类型
     * @param itemCnt         物品数量
     * @param virtualCurrency 虚拟币的数量
     * @param currencyType    虚拟币类型
     * @param consumePoint    消费点
     */
    public void buy(String itemId, String itemType, int itemCnt, int virtualCurrency, String currencyType,
                    String consumePoint);

    /**
     * 玩家支付成功   -通用接口
     *
     * @param orderId        订单ID
     * @param itemName       物品名称
     * @param iapId          道具编号
     * @param currencyAmount 支付金额
     * @param currencyType   货币类型
     * @param paymentType    支付方式
     * @param uid            用户ID
     * @param rid            角色ID
     * @param level          等级
     * @param serverId       服务器ID
     */
    public void paymentSuccess(String orderId, String itemName, String iapId, double currencyAmount, String currencyType,
                               String paymentType, String uid, String rid, String level, String serverId);

    /**
     * 完成任务    -DataEye接口
     *
     * @param missionId 任务ID
     */
    public void taskComplete(String missionId);

    /**
     * 任务失败   -DataEye接口
     *
     * @param missionId 任务ID
     * @param reason    失败原因
     */
    public void taskFail(String missionId, String reason);

    /**
     * 角色升级   -通用接口
     *
     * @param activity
     * @param uid
     * @param roleId
     * @param roleLevel
     * @param serverId
     */
    public void upgrade(Activity activity, String uid, String roleId, String roleLevel, String serverId);

    /**
     * 货币获取   -通用接口
     *
     * @param activity
     * @param getPath
     * @param uid
     * @param roleId
     * @param roleLevel
     * @param serverId
     * @param currencyType
     * @param getCurrencyCount
     * @param getCurrencyTotal
     * @param getCurrencyType
     */
    public void currencyGet(Activity activity, String getPath, String uid, String roleId, String roleLevel,
                            String serverId, String currencyType, String getCurrencyCount, String getCurrencyTotal,
                            String getCurrencyType);

    /**
     * 货币消耗   -通用接口
     *
     * @param activity
     * @param getPath
     * @param uid
     * @param roleId
     * @param roleLevel
     * @param serverId
     * @param currencyType
     * @param getCurrencyCount
     * @param getCurrencyTotal
     * @param getCurrencyType
     * @param missionId
     * @param taskId
     */
    public void currencyConsume(Activity activity, String getPath, String uid, String roleId, String roleLevel,
                                String serverId, String currencyType, String getCurrencyCount, String getCurrencyTotal,
                                String getCurrencyType, String missionId, String taskId);

    /**
     * 道具获取   -通用接口
     *
     * @param activity
     * @param getPath
     * @param uid
     * @param roleId
     * @param roleLevel
     * @param serverId
     * @param itemId
     * @param itemType
     * @param getItemCount
     * @param getCurrencyType
     */
    public void itemGet(Activity activity, String getPath, String uid, String roleId, String roleLevel, String serverId,
                        String itemId, String itemType, String getItemCount, String getCurrencyType);

    /**
     * 道具消耗   -通用接口
     *
     * @param activity
     * @param getPath
     * @param uid
     * @param roleId
     * @param roleLevel
     * @param serverId
     * @param itemId
     * @param itemType
     * @param itemCount
     * @param missionId
     * @param taskId
     */
    public void itemConsume(Activity activity, String getPath, String uid, String roleId, String roleLevel,
                            String serverId, String itemId, String itemType, String itemCount, String missionId,
                            String taskId);

    /**
     * 加到对应的activity的onDestory里面
     */
    public void onDestroy();

    /**
     * 加到对应的activity的OnResume里面
     */
    public void onResume();

    /**
     * 加到对应的activity的OnPause里面
     */
    public void onPause();

    /**
     * Called when the game kills its process or exits. In KaiserBiSdkImpl it does the same as
     * onDestroy.
     */
    public void onKillProcessOrExit();
}
