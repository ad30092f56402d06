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
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		// 创建角色表
		sqlitedatabase.execSQL(CreateRoleTable.createTableSQL());
		sqlitedatabase.execSQL(RoleLevelTable.createTableSQL());
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
		sqlitedatabase.execSQL(CreateRoleTable.deleteTabelSQL());
		sqlitedatabase.execSQL(RoleLevelTable.deleteTabelSQL());
		onCreate(sqlitedatabase);
	}
}
