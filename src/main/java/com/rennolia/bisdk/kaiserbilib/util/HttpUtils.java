package com.rennolia.bisdk.kaiserbilib.util;

import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;
import com.rennolia.bisdk.kaiserbilib.model.CommonData;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 * 公共参数设置
 */
public class HttpUtils {

    /**
     * 将参数（key-value）转换为字符串<br>
     * 将Map<String, String>转换成 p1=v1&p2=v2 的形式
     *
     * @param params (字典)
     * @return String (转换好的字符串)
     */
    public static String mapToStringParams(Map<String, String> params) {
        // Keys are sorted naturally, and entries with null or empty values are dropped, so {b=2,
        // a=1, c=""} becomes "a=1&b=2". Values are appended as they are, without encoding.
        String netParams_str = "";
        // 自然排序
        Map<String, String> orderMap = new TreeMap<String, String>(params);
        // 遍历
        for (Map.Entry<String, String> entry : orderMap.entrySet()) {
            // 防止参数为空时，拼接xxx=null
            if (entry.getValue() != null && !entry.getValue().equals("")) {
                // The separator is added only before a kept pair, so skipped entries never leave a
                // leading or doubled '&'.
                if (!netParams_str.equals("")) {
                    netParams_str += "&";
                }
                netParams_str += entry.getKey() + "=" + entry.getValue();
            }
        }
        return netParams_str;
    }

    /**
     * 通用参数
     */
    public static Map<String, String> commonParams() {
        // Each call builds a fresh map, so the request builders below can add keys without
        // touching other requests. Null values from the entity are stored here and later dropped
        // by mapToStringParams.
        Map<String, String> params = new HashMap<String, String>();

        CommonEntity commonEntity = CommonData.getInstance().getmCommonEntity();
        params.put("dvid", commonEntity.getmDeviceId());
        params.put("br", commonEntity.getmDeviceName());
        params.put("dt", commonEntity.getmDeviceType());
        params.put("chal", commonEntity.getmChannel());
        params.put("adchal", commonEntity.getmAdChannel());
        params.put("ip", commonEntity.getmIp());
        params.put("gv", commonEntity.getmGameVersion());
        params.put("sv", commonEntity.getmSystemVersion());
        params.put("dn", commonEntity.getmBrand());
        params.put("net", commonEntity.getmNetType());
        params.put("ppi", commonEntity.getmPPI());
        params.put("appid", commonEntity.getmAppId());
        params.put("packType", commonEntity.getPackType());
        params.put("sdkVersion", commonEntity.getSdkVersion());
        params.put("processName", commonEntity.getProcessName());
        params.put("uploadTime", commonEntity.getTime());
        return params;
    }

    /**
     * 用户登录接口参数
     *
     * @param uid 用户id
     */
    public static Map<String, String> loginParams(String uid) {
        Map<String, String> params = commonParams();
        params.put("uid", uid); // 用户id
        // Seconds since the epoch, so 1234567 ms becomes "1234".
        params.put("time", Long.toString(System.currentTimeMillis() / 1000));//时间戳

        return params;
    }

    /**
     * 用户充值接口参数
     *
     * @param game_orderno 游戏订单号
     * @param pay_orderno  充值订单号
     * @param money        充值金额
     * @param goods        商品详情
     * @param uid          用户id
     * @param rid          角色ID
     * @param level        用户等级
     * @param svid         服务器id
     */
    public static Map<String, String> payParams(String game_orderno, String pay_orderno, String money, String goods,
                                                String uid, String rid, String level, String svid) {
        Map<String, String> params = commonParams();
        params.put("game_orderno", game_orderno); // 游戏订单号
        // The same game order number is sent under both game_orderno and orderno.
        params.put("orderno", game_orderno); // 游戏订单号
        params.put("money", money); // 充值金额
        params.put("goods", goods); // 商品详情
        params.put("uid", uid); // 用户id
        params.put("rid", rid); // 角色id
        params.put("level", level); // 用户等级
        params.put("svid", svid); // 服务器id
        // Milliseconds, unlike the seconds value that loginParams sends as time.
        params.put("payUploadTime", String.valueOf(System.currentTimeMillis())); //时间戳
        return params;
    }

    /**
     * 角色创建\升级提交接口参数
     *
     * @param uid      用户id
     * @param rid      角色id
     * @param level    用户等级
     * @param serverId 服务器id
     */
    public static Map<String, String> roleParams(String uid, String rid, String level, String serverId) {
        Map<String, String> params = commonParams();
        params.put("uid", uid); // 用户id
        params.put("rid", rid); // 角色id
        params.put("level", level); // 用户等级
        params.put("svid", serverId); // 服务器id
        return params;
    }

    /**
     * 用户角色基本信息上传参数
     *
     * @param uId    用户id
     * @param roleId 角色id
     * @param level  等级
     * @param svid   服务器id
     */
    public static Map<String, String> playBaseInfoParams(String uId, String roleId, String svid, String level) {
        // The parameter order is uid, role, svid, level. roleParams puts level before the server
        // id, so callers must follow the order of each method.
        Map<String, String> params = commonParams();
        params.put("uid", uId);
        params.put("rid", roleId);
        params.put("level", level);
        params.put("svid", svid);
        return params;
    }

    /**
     * 任务信息统计参数
     * @param taskId 任务ID
     * @param type 任务状态
     */
    public static Map<String,String> taskParams(String taskId,String type){
        Map<String, String> params = commonParams();
        params.put("taskId",taskId);
        params.put("type",type);

        return params;
    }

    /**
     * 主线副本进度统计参数
     * @param missionId 章节ID
     * @param missionType 主线或副本类型
     */
    public static Map<String,String> missionParams(String missionId,String missionType){
        Map<String, String> params = commonParams();

        return params;
    }

    /**
     * 货币消费统计参数
     * @param currencyType 货币类型
     * @param currencyGetCount 获得货币类别
     * @param currencyTotal 货币总数
     */
    public static Map<String,String>currencyParams(String currencyType,String currencyGetCount,String currencyTotal){
        Map<String, String> params = commonParams();

        return params;
    }
}
