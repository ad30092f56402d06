/*
 * Reads newline-delimited server messages from a socket reader on its own thread and tears the
 * connection down when reading stops. Lines equal to "ok" are skipped, other lines are parsed as
 * JSON with a code field, and any nonzero code ends the loop; code 2001 with a positive data.rTime
 * first asks the owning SocketThread to restart after that time. However the loop ends, including
 * on a parse or read exception, close marks the SocketThread disconnected, clears it and closes
 * the reader.
 */
package com.bririrex.sdk.net;

import android.text.TextUtils;

import com.bririrex.game.utils.SGLog;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONObject;

final class SocketReaderThread extends Thread {
   final SocketManager manager;
   private BufferedReader reader;
   private SocketThread thread;

   public SocketReaderThread(SocketManager manager, SocketThread thread, BufferedReader reader) {
      this.manager = manager;
      this.thread = thread;
      this.reader = reader;
   }

   public final void close() {
      try {
         if(this.thread != null) {
            this.thread.setConnect(false);
            this.thread.clearAndEnd();
         }

         if(this.reader != null) {
            this.reader.close();
            this.reader = null;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public final void run() {
      synchronized(this) {
         // Wakes a caller waiting on this object, signalling that the reader loop has begun.
         this.notify();
      }

      try {
         while(true) {
            String line = this.reader.readLine();
            // A null line at end of stream, or an empty line, ends reading.
            if(TextUtils.isEmpty(line)) {
               break;
            }

            SGLog.i("receive server data：" + line);
            if(!"ok".equals(line)) {
               JSONObject json = new JSONObject(line);
               int code = json.getInt("code");
               if(code != 0) {
                  if(2001 == code) {
                     System.out.println("sg:2001");
                     int restartTime = json.getJSONObject("data").getInt("rTime");
                     if(restartTime > 0 && this.thread != null) {
                        this.thread.setResCon(true);
                        this.thread.reStartSocket(restartTime);
                     }
                  }
                  break;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         this.close();
      }

      SGLog.i("--------------reader");
      System.out.println("sg:response close");
   }
}
