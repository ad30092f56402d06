/*
 * Stores role snapshots (role id, name, level, server id and server name) in a SQLite table and
 * reads them back by role id or as the newest row. createTableSQL and deleteTabelSQL only build
 * DDL strings for a caller to execute. Each data method opens the database through DBManager, runs
 * one statement and calls closeDatabase in its finally block. Writes run inside a transaction that
 * is marked successful only if no exception occurs. Exceptions are printed and swallowed, so
 * callers see no error. The EXT column is created but is never written or read here.
 */
package com.bririrex.sdk.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.model.Role;

public class RoleLevelTable {

	public static final String TNAME            = "ROLELEVEL";
	private static final String COLUMN_ROLEID    = "ROLEID";
	private static final String COLUMN_ROLENAME  = "ROLENAME";
	private static final String COLUMN_ROLELEVEL = "ROLELEVEL";
	private static final String COLUMN_SERVERID  = "SERVERID";
	private static final String COLUMN_SERVERNAME= "SERVERNAME";
	
	public static String deleteTabelSQL(){
		return "DROP TABLE IF EXISTS " + TNAME;
	}
	
	public static String createTableSQL(){
		StringBuffer sql = new StringBuffer();
		// ID grows with each insert, so query uses it to find the newest row, and delete targets
		// it rather than ROLEID.
		sql.append("CREATE TABLE IF NOT EXISTS ").append(TNAME).append(" (")
			.append("ID").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")					
			.append(COLUMN_ROLEID).append(" VARCHAR(50),")		
			.append(COLUMN_ROLENAME).append(" NVARCHAR(100),")
			.append(COLUMN_ROLELEVEL).append(" VARCHAR(50),")
			.append(COLUMN_SERVERID).append(" VARCHAR(50),")			
			.append(COLUMN_SERVERNAME).append(" NVARCHAR(100),")
			.append("EXT").append(" TEXT")		
			.append(");");
		
		return sql.toString();
	}
	
	/**
	 * 插入数据
	 * @param role 角色数据
	 */
	public static void insert(Role role) {
		SGLog.i(RoleLevelTable.class.getName() + "插入数据");
		// A null role returns before the database is opened, so there is no open/close pair to
		// balance.
		if (role == null) return;
		SQLiteDatabase db = DBManager.getInstance().openDatabase();
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put(COLUMN_ROLEID, role.getRoleId());
			values.put(COLUMN_ROLENAME, role.getRoleName());
			values.put(COLUMN_ROLELEVEL, role.getRoleLevel());
			values.put(COLUMN_SERVERID, role.getServerId());
			values.put(COLUMN_SERVERNAME, role.getServerName());
			db.insert(TNAME, null, values);
			// endTransaction commits only if this line was reached; if an exception is thrown
			// before it, the insert is rolled back.
			db.setTransactionSuccessful();
			SGLog.i(RoleLevelTable.class.getName() + "数据插入成功");
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// The transaction is ended before closeDatabase, so the close never happens with a
			// transaction still open.
			db.endTransaction();
			DBManager.getInstance().closeDatabase();
		}
	}
	
	public static Role query(String roleId){
		SGLog.i(RoleLevelTable.class.getName()+ " select role data ");
		SQLiteDatabase db = DBManager.getInstance().openDatabase();
		Cursor cursor = null;
		Role role = null;
		try {
			// A null or empty roleId means the newest row: ordering by ID descending with limit
			// "0,1" (offset 0, count 1) returns the highest ID.
			if(TextUtils.isEmpty(roleId)){
				// 获取最新的一条
				cursor = db.query(TNAME, null, null, null, null, null, "ID" + " DESC", "0,1");
			}else {
				// insert never checks for an existing ROLEID, so several rows can match; with no
				// ORDER BY, only whichever row SQLite returns first is read.
				cursor = db.query(TNAME, null, COLUMN_ROLEID + "=?",
						new String[]{roleId}, null, null, null);
			}
			// With no matching row, role stays null and null is returned.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				role = new Role();
				role.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				role.setRoleId(cursor.getString(cursor.getColumnIndex(COLUMN_ROLEID)));
				role.setRoleName(cursor.getString(cursor.getColumnIndex(COLUMN_ROLENAME)));
				role.setRoleLevel(cursor.getString(cursor.getColumnIndex(COLUMN_ROLELEVEL)));
				role.setServerId(cursor.getString(cursor.getColumnIndex(COLUMN_SERVERID)));
				role.setServerName(cursor.getString(cursor.getColumnIndex(COLUMN_SERVERNAME)));
				SGLog.i(RoleLevelTable.class.getName() + " role data: " + role.toString());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure partway through filling the fields discards the partial Role, so the
			// caller gets either a complete Role or null.
			role = null;
		}finally {
			if(cursor != null && !cursor.isClosed())
				cursor.close();
			DBManager.getInstance().closeDatabase();
		}
		return role;
	}

	/**
	 * 查询数据是否存在
	 */
	public static boolean selectCount(String roleId) {
		boolean exist = false;
		SGLog.i(RoleLevelTable.class.getName() + "查询数据是否存在");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// Unlike the other methods, the open happens inside try, so a failure to open is
			// caught and returns false; closeDatabase still runs in finally.
			db = DBManager.getInstance().openDatabase();
			cursor = db.rawQuery("SELECT * FROM " + TNAME + " WHERE " + COLUMN_ROLEID +"=?", new String[]{roleId});
			// The loop breaks after the first row, so exist is true if at least one row has this
			// ROLEID.
			while (cursor.moveToNext()) {
				exist = true;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			DBManager.getInstance().closeDatabase();
		}
		return exist;
	}

	public static void update(String roleId, String level) {
		SGLog.i(RoleLevelTable.class.getName() + "update level");
		// Empty or null arguments return before the database is opened.
		if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(level)) return;
		SQLiteDatabase db = DBManager.getInstance().openDatabase();
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put(COLUMN_ROLELEVEL, level);

			// Every row with this ROLEID gets the new level; if none match, nothing changes and no
			// row is inserted.
			db.update(TNAME, values, COLUMN_ROLEID + "=?", new String[]{roleId});
			db.setTransactionSuccessful();
			SGLog.i(RoleLevelTable.class.getName() + "update level success " + level);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.endTransaction();
			DBManager.getInstance().closeDatabase();
		}
	}
	
	// delete by id
	public static void delete(int id) {
		// id is the ID primary key, the value that query copies into Role via setId.
		SQLiteDatabase db = DBManager.getInstance().openDatabase();
		try {
			db.beginTransaction();
			db.delete(TNAME, "ID" + "=?",
					new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
			SGLog.i(RoleLevelTable.class.getName() + " delete success " + id);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.endTransaction();
			DBManager.getInstance().closeDatabase();
		}
	}
	
}
