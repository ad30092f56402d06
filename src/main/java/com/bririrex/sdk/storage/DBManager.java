/*
 * Process-wide singleton that shares one writable SQLite database among callers by reference
 * counting: the first openDatabase opens it, enabling write-ahead logging on API 11 and later, and
 * the close that brings the count back to zero closes it. Each openDatabase must be paired with
 * exactly one closeDatabase.
 */
package com.bririrex.sdk.storage;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.bririrex.game.SGCore;

import java.util.concurrent.atomic.AtomicInteger;

public class DBManager {
   private static DBManager instance = null;
   private static SQLiteTool sqliteTool = null;
   private SQLiteDatabase database;
   private AtomicInteger openCount = new AtomicInteger();

   private DBManager() {
      sqliteTool = SQLiteTool.getInstance(SGCore.instance().getmContext());
   }

   public static synchronized DBManager getInstance() {
      if(instance == null) {
         synchronized(DBManager.class) {
            if(instance == null) {
               instance = new DBManager();
            }
         }
      }

      return instance;
   }

   public synchronized void closeDatabase() {
      // With two opens the count is 2; the first close leaves it at 1 and the database open, and
      // the second reaches 0 and closes it.
      int count = this.openCount.decrementAndGet();
      if(count == 0) {
         this.database.close();
         this.database = null;
      }

   }

   public synchronized SQLiteDatabase openDatabase() {
      if(this.openCount.incrementAndGet() == 1) {
         this.database = sqliteTool.getWritableDatabase();
         if(Build.VERSION.SDK_INT >= 11) {
            this.database.enableWriteAheadLogging();
         }
      }

      return this.database;
   }
}
