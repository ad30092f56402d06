/*
 * Timer task that restarts the socket manager only if the thread's resConn flag is still set when
 * the timer fires.
 */
package com.bririrex.sdk.net;

import java.util.TimerTask;

final class SocketRestartTask extends TimerTask {
   final SocketThread thread;

   SocketRestartTask(SocketThread thread) {
      this.thread = thread;
   }

   public final void run() {
      if(this.thread.resConn) {
         SocketManager.getInstance().start();
      }

   }
}
