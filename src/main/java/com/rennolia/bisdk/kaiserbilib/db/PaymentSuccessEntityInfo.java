/*
 * Names the SQLite table and columns that store one successful payment per row: order and item
 * details, currency amount and type, and player ids, followed by the same device and environment
 * columns the common entity table uses. PaymentSuccessEntityTableAdapter uses these constants as
 * ContentValues keys on insert and as cursor column names on read. The time column is the lookup
 * and delete key. The device column names repeat CommonEntityInfo's values, so both tables use
 * identical column names for those fields, but this class keeps its own copies, and a rename must
 * be made in both places to keep them in step.
 */
package com.rennolia.bisdk.kaiserbilib.db;

public class PaymentSuccessEntityInfo {
    //表名
    public static final String Payment_Entity_Table = "PaymentSuccessEntityTable";

    //字段名****
    public static final String ID = "_id";

    //订单号
    public static final String ORDERID = "orderId";
    //道具名称
    public static final String ITEMNAME = "itemName";
    //iapId道具ID
    public static final String IAPID = "iapId";
    //货币数量
    public static final String CURRENCYAMOUNT = "currencyAmount";
    //货币类型
    public static final String CURRENCYTYPE = "currencyType";
    //支付渠道
    public static final String PAYMENTTYPE = "paymentType";
    //UID
    public static final String UID = "uid";
    //rid角色ID
    public static final String RID = "rid";
    //level角色等级
    public static final String LEVEL = "level";
    //serverId 服务器id
    public static final String SERVERID = "serverId";

    //设备唯一码
    public static final String DEVICEID = "mDeviceId";
    //设备品牌
    public static final String BRAND = "mBrand";
    //设备名称
    public static final String DEVICENAME = "mDeviceName";
    //设备类型
    public static final String DEVICETYPE = "mDeviceType";
    //CHannel
    public static final String CHANNEL = "mChannel";
    //AD渠道
    public static final String ADCHANNEL = "mAdChannel";
    //IP地址
    public static final String IP = "mIp";
    //游戏版本号
    public static final String GAMEVERSION = "mGameVersion";
    //系统版本号
    public static final String SYSTEMVERSION = "mSystemVersion";
    //网络类型
    public static final String NETTYPE = "mNetType";
    //屏幕像素密度
    public static final String PPI = "mPPI";
    //游戏 appId
    public static final String APPID = "mAppId";
    //包类型
    public static final String PACKTYPE = "packType";
    //SDK版本号
    public static final String SDKVERSION = "sdkVersion";
    //进程名字
    public static final String PROCESSNAME = "processName";
    //时间
    public static final String TIME = "time";

    /**
     * Produces "create table PaymentSuccessEntityTable(_id INTEGER primary key autoincrement,
     * orderId text, ..., time text)". currencyAmount is the only column declared double; level and
     * serverId are text even where they hold numbers. Column order need not match insert order,
     * because ContentValues are keyed by name. Callers should only read this shared mutable buffer
     * with toString(), since an append would change the statement for every later user.
     */
    public static final StringBuffer CREATE_TABLE_STR = new StringBuffer()
            .append("create table ")
            .append(Payment_Entity_Table)
            .append("(")
            .append(ID).append(" INTEGER primary key autoincrement,")
            .append(ORDERID).append(" text,")
            .append(ITEMNAME).append(" text,")
            .append(IAPID).append(" text,")
            .append(CURRENCYAMOUNT).append(" double,")
            .append(CURRENCYTYPE).append(" text,")
            .append(PAYMENTTYPE).append(" text,")
            .append(UID).append(" text,")
            .append(RID).append(" text,")
            .append(LEVEL).append(" text,")
            .append(SERVERID).append(" text,")
            .append(DEVICEID).append(" text,")
            .append(BRAND).append(" text,")
            .append(DEVICENAME).append(" text,")
            .append(DEVICETYPE).append(" text,")
            .append(CHANNEL).append(" text,")
            .append(ADCHANNEL).append(" text,")
            .append(IP).append(" text,")
            .append(GAMEVERSION).append(" text,")
            .append(SYSTEMVERSION).append(" text, ")
            .append(NETTYPE).append(" text,")
            .append(PPI).append(" text,")
            .append(APPID).append(" text,")
            .append(PACKTYPE).append(" text,")
            .append(SDKVERSION).append(" text,")
            .append(PROCESSNAME).append(" text, ")
            .append(TIME).append(" text")
            .append(")");

}
