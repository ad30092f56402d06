/*
 * Lazily created singleton that holds the current role id and region and drives periodic
 * role-level reporting. init starts the timer and a role thread once. update records the latest
 * role and starts a save thread with it. close cancels the timer and drops the singleton, so the
 * next getInstance builds a fresh one.
 */
package com.bririrex.sdk.net;

import java.util.Timer;

public class UpgradeRoleCtrl {
   private static UpgradeRoleCtrl instance = null;
   String roleId;
   String region;
   private Timer timer;

   private UpgradeRoleCtrl() {
   }

   public static UpgradeRoleCtrl getInstance() {
      if(instance == null) {
         synchronized(UpgradeRoleCtrl.class) {
            if(instance == null) {
               instance = new UpgradeRoleCtrl();
            }
         }
      }

      return instance;
   }

   public void close() {
      if(this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }

      instance = null;
   }

   public synchronized void init() {
      // Repeated init calls do nothing until close clears the timer.
      if(this.timer == null) {
         this.timer = new Timer();
         // first upload after 10 s, then every minute
         this.timer.schedule(new RoleLevelTask(this), 10000L, 60000L);
         new CreateRoleThread(this).start();
      }

   }

   public void update(String region, String roleServerId, String roleServerName, String roleId, String roleName, String roleLevel) {
      // The timer task reads these two fields on every run, so later calls redirect future
      // uploads.
      this.region = region;
      this.roleId = roleId;
      new RoleLevelSaveThread(this, roleServerId, roleServerName, roleId, roleName, roleLevel).start();
   }
}
