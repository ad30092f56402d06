/*
 * Static SQLite helpers for a table where each auto-numbered row stores a role id and a text
 * payload. Each method that opens the database through DBManager calls closeDatabase in its
 * finally block, so the close runs whether the work succeeds or fails. Writes run in a transaction
 * that is committed only when no exception occurs. Most failures are printed and turned into a
 * null, false or silent return; getCount is the one that lets exceptions through.
 */
package com.bririrex.sdk.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.model.RoleData;

public class CreateRoleTable {
    public static final String TNAME = "CREATEROLE";

    public CreateRoleTable() {
    }

    /**
     * Schema: an auto-incremented ID, a role id of up to 50 characters and a free-text DATA
     * column; IF NOT EXISTS lets the statement run again without error when the table is already
     * there.
     */
    public static String createTableSQL() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(TNAME).append(" (");
        sql.append("ID INTEGER PRIMARY KEY AUTOINCREMENT, ROLEID VARCHAR(50),DATA TEXT);");
        return sql.toString();
    }

    /**
     * Removes the row with the given ID; an unknown ID deletes nothing. On an exception the stack
     * trace is printed, and the finally block still ends the uncommitted transaction, rolling it
     * back, and closes the database.
     */
    public static void delete(int id) {
        SQLiteDatabase database = DBManager.getInstance().openDatabase();

        try {
            database.beginTransaction();
            StringBuilder table = new StringBuilder(TNAME);
            database.delete(table.toString(), "ID=?", new String[]{String.valueOf(id)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            database.endTransaction();
            DBManager.getInstance().closeDatabase();
        }

    }

    /**
     * Statement that drops the table, doing nothing if it is absent.
     */
    public static String deleteTabelSQL() {
        StringBuilder sql = new StringBuilder("DROP TABLE IF EXISTS ");
        sql.append(TNAME);
        return sql.toString();
    }

    /**
     * Returns the number of rows. COUNT(*) always yields exactly one row, so moveToFirst succeeds
     * even on an empty table and reads 0. Exceptions are not caught and reach the caller after the
     * finally block closes the cursor and database.
     */
    public static int getCount() {
        String sql = "SELECT COUNT(*) FROM CREATEROLE";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = DBManager.getInstance().openDatabase();
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DBManager.getInstance().closeDatabase();
        }
    }

    /**
     * A null argument is ignored without opening the database. Any exception skips
     * setTransactionSuccessful, so endTransaction rolls the insert back.
     */
    public static void insert(RoleData data) {
        SGLog.i("插入数据");
        if (data != null) {
            SQLiteDatabase database = DBManager.getInstance().openDatabase();

            try {
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("ROLEID", data.getRoleId());
                values.put("DATA", data.getData());
                database.insert("CREATEROLE", null, values);
                database.setTransactionSuccessful();
                SGLog.i("数据插入成功");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
                DBManager.getInstance().closeDatabase();
            }

        }
    }

    // Returns the most recently inserted row, or null if there is none or reading fails.
    public static RoleData query() {
        SQLiteDatabase database = DBManager.getInstance().openDatabase();
        Cursor cursor = null;
        RoleData data = null;

        try {
            // Orders by ID descending with limit "0,1" (offset 0, one row), so with IDs 3, 7 and 9
            // stored only row 9 is read.
            cursor = database.query(TNAME, null, null, null, null, null, "ID DESC", "0,1");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                data = new RoleData();
                data.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                data.setRoleId(cursor.getString(cursor.getColumnIndex("ROLEID")));
                data.setData(cursor.getString(cursor.getColumnIndex("DATA")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DBManager.getInstance().closeDatabase();
        }
        return data;
    }

    /**
     * Returns true when at least one row has the given role id. It returns false when none match
     * and also when the query throws.
     */
    public static boolean selectCount(String roleId) {
        SGLog.i("查询数据是否存在");
        SQLiteDatabase database = null;
        Cursor cursor = null;
        boolean exists = false;

        try {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("SELECT * FROM ").append(TNAME).append(" WHERE ").append("ROLEID").append("=?");
            String sql = sqlBuilder.toString();
            database = DBManager.getInstance().openDatabase();
            cursor = database.rawQuery(sql, new String[]{roleId});
            // One successful step is enough to prove a match exists, so the remaining rows are
            // never read.
            if (cursor.moveToNext()) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return exists;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DBManager.getInstance().closeDatabase();
        }
        return exists;
    }
}
