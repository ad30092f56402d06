/*
 * Opens the local database bririrex_role.db at version 1 and creates the role and role-level
 * tables in it; getInstance builds a new helper on every call.
 */
package com.bririrex.sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteTool extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "bririrex_role.db";

	private static final int DATABASE_VERSION = 1;
	
	private SQLiteTool(Context context, String dbName) {
		super(context, dbName, null, DATABASE_VERSION);
	}
	
	public static SQLiteTool getInstance(Context context){
		SQLiteTool db = new SQLiteTool(context, DATABASE_NAME);
		return db;
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建角色表
		db.execSQL(CreateRoleTable.createTableSQL());
		db.execSQL(RoleLevelTable.createTableSQL());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops both tables and recreates them, so all stored rows are lost.
		db.execSQL(CreateRoleTable.deleteTabelSQL());
		db.execSQL(RoleLevelTable.deleteTabelSQL());
		onCreate(db);
	}
}
