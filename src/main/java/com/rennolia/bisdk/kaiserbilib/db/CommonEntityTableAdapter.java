/*
 * Moves CommonEntity records between objects and the CommonEntityTable through UserDBUtils. insert
 * copies each entity field into a ContentValues keyed by the CommonEntityInfo column names. The
 * query methods walk a cursor ordered by _id and rebuild entities with parserCommonEntity. The two
 * delete methods remove rows by exact time text or remove the whole table's rows. Read failures
 * are printed and swallowed, so callers see null or an empty list rather than an exception.
 */
package com.rennolia.bisdk.kaiserbilib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;

import java.util.ArrayList;

/**
 * Static helpers only; every call passes the Context on to UserDBUtils, which does the actual
 * database work.
 */
public class CommonEntityTableAdapter {
    private static final String TAG = "CommonEntityTableAdapter";

    /**
     * 存储数据
     */
    public static long insert(Context context, CommonEntity entity){
        // Calls toString on the entity before any database access, so a null entity throws here
        // and nothing is written.
        Log.d(TAG, "insert record:" + entity.toString());
        ContentValues values = new ContentValues();
        values.put(CommonEntityInfo.DEVICEID, entity.getmDeviceId());
        values.put(CommonEntityInfo.BRAND, entity.getmBrand());
        values.put(CommonEntityInfo.DEVICENAME, entity.getmDeviceName());
        values.put(CommonEntityInfo.DEVICETYPE, entity.getmDeviceType());
        values.put(CommonEntityInfo.CHANNEL, entity.getmChannel());
        values.put(CommonEntityInfo.ADCHANNEL, entity.getmAdChannel());
        values.put(CommonEntityInfo.IP, entity.getmIp());
        values.put(CommonEntityInfo.GAMEVERSION, entity.getmGameVersion());
        values.put(CommonEntityInfo.SYSTEMVERSION, entity.getmSystemVersion());
        values.put(CommonEntityInfo.NETTYPE, entity.getmNetType());
        values.put(CommonEntityInfo.PPI, entity.getmPPI());
        values.put(CommonEntityInfo.APPID, entity.getmAppId());
        values.put(CommonEntityInfo.PACKTYPE, entity.getPackType());
        values.put(CommonEntityInfo.SDKVERSION, entity.getSdkVersion());
        values.put(CommonEntityInfo.PROCESSNAME, entity.getProcessName());
        values.put(CommonEntityInfo.TIME, entity.getTime());

        // Returns UserDBUtils.insert's result unchanged, and _id is left out of the values so the
        // autoincrement column assigns it.
        return UserDBUtils.insert(context, CommonEntityInfo.Common_Entity_Table,
                values);
    }

    /**
     * 数据库读出的数据转换成对象
     */
    private static CommonEntity parserCommonEntity(Cursor cursor) {
        // Reads the row the cursor is on now and does not move it. The _id column is not copied
        // into the entity. The lookups rely on the query having selected all columns (null
        // projection), since a column that is not present has no index to read.
        CommonEntity entity = new CommonEntity();
        entity.setmDeviceId(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.DEVICEID)));
        entity.setmDeviceName(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.DEVICENAME)));
        entity.setmDeviceType(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.DEVICETYPE)));
        entity.setmBrand(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.BRAND)));
        entity.setmChannel(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.CHANNEL)));
        entity.setmAdChannel(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.ADCHANNEL)));
        entity.setmIp(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.IP)));
        entity.setmGameVersion(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.GAMEVERSION)));
        entity.setmSystemVersion(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.SYSTEMVERSION)));
        entity.setmNetType(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.NETTYPE)));
        entity.setmPPI(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.PPI)));
        entity.setmAppId(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.APPID)));
        entity.setPackType(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.PACKTYPE)));
        entity.setSdkVersion(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.SDKVERSION)));
        entity.setProcessName(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.PROCESSNAME)));
        entity.setTime(cursor.getString(cursor.getColumnIndex(CommonEntityInfo.TIME)));
        return entity;
    }

    /**
     * 查询某一时间的记录，多条时返回最后一条
     * @param time 时间
     */
    public static CommonEntity queryByTime(Context context, String time){
        // Rows come back ordered by _id ascending, and each pass overwrites order, so the highest
        // _id wins. For example, rows with _id 3 and 7 sharing the same time return the row with
        // _id 7. The result is null when no row matches or the query throws.
        CommonEntity order = null;
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, CommonEntityInfo.Common_Entity_Table,
                    null,
                    CommonEntityInfo.TIME + " = ?",
                    new String[]{time}, null,
                    null,
                    CommonEntityInfo.ID);
            // Skips the loop when UserDBUtils gives back no cursor or an empty one, leaving order
            // null.
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    order = parserCommonEntity(cursor);
                    cursor.moveToNext();
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Closes the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return order;

    }

    /**
     * 查询所有记录
     */
    public static ArrayList<CommonEntity> query(Context context) {
        // Never returns null. The list is empty when there are no rows or the query fails, and it
        // holds the rows read so far if parsing throws partway through.
        ArrayList<CommonEntity> orderList = new ArrayList<CommonEntity>();
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, CommonEntityInfo.Common_Entity_Table,
                    null,null,null, null,null, CommonEntityInfo.ID);
            if(null != cursor && cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    orderList.add(parserCommonEntity(cursor));
                    cursor.moveToNext();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return orderList;
    }

    /**
     * 删除某一时间的记录
     * @param time 时间
     */
    public static long deleteByTime(Context context, String time) {
        Log.d(TAG, "deleteByTime: " + time);
        // The time is matched as exact text through a bound argument. Every row with that time is
        // deleted, not just the one queryByTime would return.
        return UserDBUtils.delete(context, CommonEntityInfo.Common_Entity_Table,
                    CommonEntityInfo.TIME + "= ?",
                    new String[]{time});
    }

    /**
     * 删除所有记录
     */
    public static long delete(Context context){
        Log.d(TAG, "delete");
        // A null where clause with no arguments removes every row in the table.
        return UserDBUtils.delete(context, CommonEntityInfo.Common_Entity_Table, null,null);
    }

}
