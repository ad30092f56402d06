/*
 * Timer task that sends one stored message through the socket thread, so the send runs on the
 * timer's thread rather than the caller's.
 */
package com.bririrex.sdk.net;

import java.util.TimerTask;

final class SocketSendTask extends TimerTask {
   final SocketThread thread;
   private final String message;

   SocketSendTask(SocketThread thread, String msg) {
      this.thread = thread;
      this.message = msg;
   }

     public final void run() {
      this.thread.send(message);
   }
}
