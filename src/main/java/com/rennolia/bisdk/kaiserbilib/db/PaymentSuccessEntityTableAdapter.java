/*
 * Moves PaymentSuccessEntity records between objects and the PaymentSuccessEntityTable through
 * UserDBUtils. insert flattens the payment fields and then the device fields into one
 * ContentValues keyed by the PaymentSuccessEntityInfo column names. The query methods walk a
 * cursor ordered by _id and rebuild entities with parserPayEntity. Deletes remove rows by exact
 * time text or remove every row. Read failures are printed and swallowed, so callers get null or
 * an empty list instead of an exception.
 */
package com.rennolia.bisdk.kaiserbilib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.rennolia.bisdk.kaiserbilib.entity.PaymentSuccessEntity;

import java.util.ArrayList;

/**
 * Static helpers only, with no state of their own; each call hands the Context to UserDBUtils.
 */
public class PaymentSuccessEntityTableAdapter {

    private static final String TAG = "PaymentSuccessEntityTableAdapter";

    /**
     * 存储数据
     */
    public static long insert(Context context, PaymentSuccessEntity entity){
        // toString is called on the entity first, so a null entity throws before anything is
        // written.
        Log.d(TAG, "insert record:" + entity.toString());
        ContentValues values = new ContentValues();
        // Fields are added by column name, so the order of these puts does not matter; _id is left
        // out so the table assigns it.
        values.put(PaymentSuccessEntityInfo.IAPID, entity.getIapId());
        // The amount goes into the column declared double. This is the only value the parser reads
        // back with getDouble instead of getString.
        values.put(PaymentSuccessEntityInfo.CURRENCYAMOUNT, entity.getCurrencyAmount());
        values.put(PaymentSuccessEntityInfo.CURRENCYTYPE, entity.getCurrencyType());
        values.put(PaymentSuccessEntityInfo.ITEMNAME, entity.getItemName());
        values.put(PaymentSuccessEntityInfo.LEVEL, entity.getLevel());
        values.put(PaymentSuccessEntityInfo.ORDERID, entity.getOrderId());
        values.put(PaymentSuccessEntityInfo.PAYMENTTYPE, entity.getPaymentType());
        values.put(PaymentSuccessEntityInfo.RID, entity.getRid());
        values.put(PaymentSuccessEntityInfo.SERVERID, entity.getServerId());
        values.put(PaymentSuccessEntityInfo.UID, entity.getUid());

        // The device and environment block uses the same getters and column names as the common
        // entity adapter.
        values.put(PaymentSuccessEntityInfo.DEVICEID, entity.getmDeviceId());
        values.put(PaymentSuccessEntityInfo.BRAND, entity.getmBrand());
        values.put(PaymentSuccessEntityInfo.DEVICENAME, entity.getmDeviceName());
        values.put(PaymentSuccessEntityInfo.DEVICETYPE, entity.getmDeviceType());
        values.put(PaymentSuccessEntityInfo.CHANNEL, entity.getmChannel());
        values.put(PaymentSuccessEntityInfo.ADCHANNEL, entity.getmAdChannel());
        values.put(PaymentSuccessEntityInfo.IP, entity.getmIp());
        values.put(PaymentSuccessEntityInfo.GAMEVERSION, entity.getmGameVersion());
        values.put(PaymentSuccessEntityInfo.SYSTEMVERSION, entity.getmSystemVersion());
        values.put(PaymentSuccessEntityInfo.NETTYPE, entity.getmNetType());
        values.put(PaymentSuccessEntityInfo.PPI, entity.getmPPI());
        values.put(PaymentSuccessEntityInfo.APPID, entity.getmAppId());
        values.put(PaymentSuccessEntityInfo.PACKTYPE, entity.getPackType());
        values.put(PaymentSuccessEntityInfo.SDKVERSION, entity.getSdkVersion());
        values.put(PaymentSuccessEntityInfo.PROCESSNAME, entity.getProcessName());
        values.put(PaymentSuccessEntityInfo.TIME, entity.getTime());

        // Returns UserDBUtils.insert's result unchanged.
        return UserDBUtils.insert(context, PaymentSuccessEntityInfo.Payment_Entity_Table,
                values);
    }

    /**
     * 数据库读出的数据转换成对象
     */
    private static PaymentSuccessEntity parserPayEntity(Cursor cursor) {
        // Builds one entity from the cursor's current row without moving the cursor. The lookups
        // assume the query selected all columns (null projection), and _id is not copied into the
        // entity.
        PaymentSuccessEntity entity = new PaymentSuccessEntity();
        // Read with getDouble to match the double column type, while every other column is read as
        // a string.
        entity.setCurrencyAmount(cursor.getDouble(cursor.getColumnIndex(PaymentSuccessEntityInfo.CURRENCYAMOUNT)));
        entity.setCurrencyType(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.CURRENCYTYPE)));
        entity.setIapId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.IAPID)));
        entity.setItemName(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.ITEMNAME)));
        entity.setLevel(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.LEVEL)));
        entity.setOrderId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.ORDERID)));
        entity.setPaymentType(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.PAYMENTTYPE)));
        entity.setRid(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.RID)));
        entity.setServerId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.SERVERID)));
        entity.setTime(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.TIME)));
        entity.setUid(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.UID)));

        entity.setmDeviceId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.DEVICEID)));
        entity.setmDeviceName(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.DEVICENAME)));
        entity.setmDeviceType(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.DEVICETYPE)));
        entity.setmBrand(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.BRAND)));
        entity.setmChannel(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.CHANNEL)));
        entity.setmAdChannel(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.ADCHANNEL)));
        entity.setmIp(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.IP)));
        entity.setmGameVersion(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.GAMEVERSION)));
        entity.setmSystemVersion(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.SYSTEMVERSION)));
        entity.setmNetType(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.NETTYPE)));
        entity.setmPPI(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.PPI)));
        entity.setmAppId(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.APPID)));
        entity.setPackType(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.PACKTYPE)));
        entity.setSdkVersion(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.SDKVERSION)));
        entity.setProcessName(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.PROCESSNAME)));
        entity.setTime(cursor.getString(cursor.getColumnIndex(PaymentSuccessEntityInfo.TIME)));
        return entity;
    }

    /**
     * 查询某一时间订单，多条时返回最后一条
     * @param time 时间
     */
    public static PaymentSuccessEntity queryByTime(Context context, String time){
        PaymentSuccessEntity order = null;
        Cursor cursor = null;
        try {
            // Rows are ordered by _id ascending, and the loop overwrites order on each row, so the
            // newest insert wins. For example, payments with _id 4 and 9 at the same time return
            // the one with _id 9. The result is null when nothing matches or the query fails.
            cursor = UserDBUtils.query(context, PaymentSuccessEntityInfo.Payment_Entity_Table,
                    null,
                    PaymentSuccessEntityInfo.TIME + " = ?",
                    new String[]{time}, null,
                    null,
                    PaymentSuccessEntityInfo.ID);
            // With no cursor or zero rows the loop is skipped and null is returned.
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    order = parserPayEntity(cursor);
                    cursor.moveToNext();
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Closes the cursor whether the read succeeded or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return order;

    }

    /**
     * 查询所有订单
     */
    public static ArrayList<PaymentSuccessEntity> query(Context context) {
        // Never null. The list is empty on no rows or failure, and partial if a later row fails to
        // parse, in _id order otherwise.
        ArrayList<PaymentSuccessEntity> orderList = new ArrayList<PaymentSuccessEntity>();
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, PaymentSuccessEntityInfo.Payment_Entity_Table,
                    null,null,null, null,null, PaymentSuccessEntityInfo.ID);
            if(null != cursor && cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    orderList.add(parserPayEntity(cursor));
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
     * 删除某一时间的订单
     * @param time 订单时间
     */
    public static long deleteByTime(Context context, String time) {
        Log.d(TAG, "deleteByTime: " + time);
        // Exact text match on time via a bound argument. All payments sharing that time are
        // removed, even though queryByTime returns only one of them.
        return UserDBUtils.delete(context, PaymentSuccessEntityInfo.Payment_Entity_Table,
                PaymentSuccessEntityInfo.TIME + "= ?",
                new String[]{time});
    }

    /**
     * 删除所有订单
     */
    public static long delete(Context context){
        Log.d(TAG, "delete");
        // Null selection and arguments clear the whole payment table.
        return UserDBUtils.delete(context, PaymentSuccessEntityInfo.Payment_Entity_Table, null,null);
    }

}
