package cn.sybeno.trackingcode.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DataStorageManager extends SQLiteOpenHelper {
	
	// 表名
	private static final String TBL_NAME = "sybenoInfo";
	// 数据库名字
	private static final String DATABASE_NAME = "sybeno.db";
	private static final int VERSION = 1;
	private static final String CREATE_TBL = "create table  "+TBL_NAME + "(_id integer primary key autoincrement,info text) ";
	
	private SQLiteDatabase mDatabase;

	DataStorageManager(Context context) {
		 super(context, DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 定义表的主键
		db.execSQL(CREATE_TBL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public void insertDatabase(String info){
		if(mDatabase==null){
			mDatabase = getWritableDatabase();
		}
		
		ContentValues value = new ContentValues();
		value.put("info", info);
		
		mDatabase.insert(TBL_NAME, null, value);
		
	}
	
	public void deleteDatabase(String info){
		if(mDatabase == null){
			mDatabase = getWritableDatabase();
		}
		
		mDatabase.delete(TBL_NAME, "info=?", new String[]{info});
	}
	
	public Cursor queryDatabase(){
		if(mDatabase == null){
			mDatabase = getWritableDatabase();
		}
		
		Cursor c = mDatabase.query(TBL_NAME, null, null, null, null, null, null);
		return c;
	}
	
	public void closeDatabase(){
		if(mDatabase!=null){
			if(mDatabase.isOpen()){
				mDatabase.close();
			}
			mDatabase = null;
		}
		close();
	}

}
