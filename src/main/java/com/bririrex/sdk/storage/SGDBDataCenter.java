/*
 * Stores log records in the local SQLite table dcbean and reads them back: add inserts one, delete
 * removes them by _id, and queryRecent reads a batch ordered by _id. Each method opens a database
 * from the given helper, works in it and closes it before returning. All three lock on
 * SGDataCenter.class, so they run one at a time.
 */
package com.bririrex.sdk.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.model.DCBean;

/**
 * 在本地数据库中存取玩家日志。
 */
public class SGDBDataCenter {    

	/**
	 * 将日志添加到本地SQLite数据库中，调用该方法时，如果数据库已打开，将等待
	 * 检索完毕再进行检索操作。
	 * @param helper SGDBHelper对象
	 * @param tmp 日志数据
	 */
	public static void add(SGDBHelper helper, DCBean tmp) {
		if (helper == null || tmp == null) return;
		
		synchronized (SGDataCenter.class) {
			SQLiteDatabase sdb = null;
			try {
				sdb = helper.getWritableDatabase();
				if(sdb == null) return;
				// The single insert runs in a transaction; if anything before
				// setTransactionSuccessful throws, endTransaction in the finally block rolls it
				// back.
				sdb.beginTransaction();
				ContentValues cv = new ContentValues();
				cv.put("timestamp", tmp.getTimestamp());
				cv.put("info", tmp.getInfo());				
				sdb.insert("dcbean", null, cv);
				sdb.setTransactionSuccessful();
				SGLog.i("database", "write database succss:" + tmp.getInfo());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sdb != null && sdb.inTransaction()) sdb.endTransaction();
				if (sdb != null && sdb.isOpen()) {
					sdb.close();
				}
			}
		}
	}
	
	
	
	/**
	 * 删除指定行
	 * @param helper SGDBHelper对象
	 * @param tmp DCBean对象
	 */
	public static void delete(SGDBHelper helper, DCBean tmp){
		delete(helper, new DCBean[]{tmp});
	}
	
	/**
	 * 删除指定行数组
	 * @param helper SGDBHelper对象
	 * @param tmp DCBean对象数组
	 */
	public static void delete(SGDBHelper helper, DCBean[] tmp) {
		synchronized (SGDataCenter.class) {
			SQLiteDatabase sdb = null;
			try {
				sdb = helper.getWritableDatabase();
				if(sdb == null) return;
				if(tmp == null) return;
				// One transaction covers the whole array: a failure on any element, such as a null
				// entry, skips setTransactionSuccessful, so every deletion in the batch is rolled
				// back.
				sdb.beginTransaction();
				for(DCBean dcb : tmp){
					int i = sdb.delete("dcbean", "_id=?", new String[] { dcb.getId() + "" });
					Log.e("delete","delete row id = " + i);
				}
				sdb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sdb != null && sdb.inTransaction()) sdb.endTransaction();
				if (sdb != null && sdb.isOpen()) {
					sdb.close();
				}
			}
		}
	}

	public static DCBean[] queryRecent(SGDBHelper helper, int amount) {
		synchronized (SGDataCenter.class) {
			SQLiteDatabase sdb = null;
			Cursor cursor = null;
			try {
				sdb = helper.getReadableDatabase();
				if(sdb == null) return null;
				// The limit "0,amount" means offset 0 and at most amount rows, taken in ascending
				// _id order; for amount 10 and a table of 3 rows the result has length 3.
				cursor = sdb.query("dcbean", null, null, null, null, null, "_id asc", "0,"+amount);
				if (cursor != null) {
					DCBean tmp[] = new DCBean[cursor.getCount()];
					if (cursor.getCount() >= 0) {
						while (cursor.moveToNext()) {
							DCBean dcBean = new DCBean();
							dcBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
							dcBean.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")) + "");
							dcBean.setInfo(cursor.getString(cursor.getColumnIndex("info")));
							tmp[cursor.getPosition()] = dcBean;
						}
					}
					return tmp;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null && !cursor.isClosed())
					cursor.close();
				if (sdb != null && sdb.isOpen()) {
					sdb.close();
				}
			}
		
		}// end synchronzied
		
		// Reached when the query throws, so callers must handle null as well as an empty array.
		return null;
	}


}
