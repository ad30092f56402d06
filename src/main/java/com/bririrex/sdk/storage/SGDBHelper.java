/*
 * Opens the SQLite file bririrex_platform.db at version 1 and, when the file is first created,
 * makes the dcbean table (timestamp plus info text) and the account table. The application context
 * is also kept in a static field. onUpgrade is empty, so raising DATABASE_VERSION alters no
 * existing schema.
 */
package com.bririrex.sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 继承SQLiteOpenHelper使便于操做数据库进行管理和升级。
 */
public class SGDBHelper extends SQLiteOpenHelper {

    private final static String DATABASE_NAME  = "bririrex_platform.db";    
    private final static int DATABASE_VERSION  = 1;
    
    /**
     * Static and shared by all instances, so each new helper overwrites it with its own
     * application context.
     */
    static Context mContext = null;
    
    
    public SGDBHelper(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	
        db.execSQL("CREATE TABLE IF NOT EXISTS dcbean"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "timestamp LONG," + "info TEXT" + ")");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS account" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
        		+ "product_id TEXT NOT NULL," + "user_name TEXT NOT NULL," + "user_pass TEXT NOT NULL," 
        		+ "update_time TEXT NOT NULL," + "third_party INTEGER," + "is_trial  INTEGER)");
        
    }

    /**
     * Left empty: existing databases keep their tables, and anything added to onCreate appears
     * only in newly created files.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       
    }
}
