package com.bririrex.sdk.net;

import java.util.TimerTask;

final class SocketRunTask extends TimerTask {
   final SocketManager.SocketThread thread;

   SocketRunTask(SocketManager.SocketThread thread) {
      this.thread = thread;
   }

   public final void run() {
      this.thread.run();
   }
}
