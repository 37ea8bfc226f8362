/*
 * Wraps one shared SQLiteOpenHelper behind static insert, query and delete calls that pass table
 * and arguments straight to SQLiteDatabase. Each call goes through getDb, which builds the helper
 * lazily under the class lock and opens the writable database. On the first open of the file,
 * onCreate creates both tables.
 */
package com.rennolia.bisdk.kaiserbilib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The BI SDK's own database: the offline Start and payment tables. The helper stays open, since
 * callers close the cursors they get from query.
 */
public class UserDBUtils {

    private static final String DB_NAME = "kaiser_bi.db";
    private static final int DB_VERSION = 1;

    private static UserDBHelper mHelper = null;

    private static class UserDBHelper extends SQLiteOpenHelper {

        private final Context mContext;

        UserDBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created, and both tables are made in that
            // same pass.
            db.execSQL(CommonEntityInfo.CREATE_TABLE_STR.toString());
            db.execSQL(PaymentSuccessEntityInfo.CREATE_TABLE_STR.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    // One helper per application; a new application (a new host process) gets its own.
    private static synchronized SQLiteDatabase getDb(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity: a different application context replaces the helper, and the same
        // one reuses it.
        if (mHelper == null || mHelper.mContext != app) {
            mHelper = new UserDBHelper(app);
        }
        return mHelper.getWritableDatabase();
    }

    public static long insert(Context context, String table, ContentValues values) {
        // Returns the new row id, or -1 when SQLite rejects the row.
        return getDb(context).insert(table, null, values);
    }

    public static Cursor query(Context context, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy) {
        return getDb(context).query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public static int delete(Context context, String table, String whereClause, String[] whereArgs) {
        // Returns the number of rows removed, 0 when none match.
        return getDb(context).delete(table, whereClause, whereArgs);
    }
}
