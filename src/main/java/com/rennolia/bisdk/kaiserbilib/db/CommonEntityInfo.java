/*
 * Names the SQLite table and columns that store one device and environment record per row, and
 * builds the statement that creates that table. CommonEntityTableAdapter uses these same constants
 * both as ContentValues keys when inserting and as column names when reading a cursor back. So a
 * column renamed here changes both sides at once, but rows already on disk keep the old schema.
 * Every data column is text, and the time column is the key used for lookup and delete.
 */
package com.rennolia.bisdk.kaiserbilib.db;

public class CommonEntityInfo {
	//表名
    public static final String Common_Entity_Table = "CommonEntityTable";

    //字段名****
    public static final String ID = "_id";
    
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
     * Produces "create table CommonEntityTable(_id INTEGER primary key autoincrement, mDeviceId
     * text, ..., time text)". Column order here does not need to match insert order, because
     * ContentValues are keyed by name. Because this is one shared mutable buffer, callers should
     * only read it with toString(); an append would change the statement for every later user.
     */
    public static final StringBuffer CREATE_TABLE_STR = new StringBuffer()
            .append("create table ")
            .append(Common_Entity_Table)
            .append("(")
            .append(ID).append(" INTEGER primary key autoincrement,")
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
