/*
 * Timer task that calls the socket thread's run directly, so that work executes on the timer's own
 * thread.
 */
package com.bririrex.sdk.net;

import java.util.TimerTask;

final class SocketRunTask extends TimerTask {
   final SocketThread thread;

   SocketRunTask(SocketThread thread) {
      this.thread = thread;
   }

   public final void run() {
      this.thread.run();
   }
}
