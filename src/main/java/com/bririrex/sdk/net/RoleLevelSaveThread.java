/*
 * Saves a role's level to local storage on a background thread, updating an existing row or
 * inserting a full new one.
 */
package com.bririrex.sdk.net;

import com.bririrex.sdk.model.Role;
import com.bririrex.sdk.storage.RoleLevelTable;

final class RoleLevelSaveThread extends Thread {
   final UpgradeRoleCtrl ctrl;
   private String roleId;
   private String roleLevel;
   private String roleName;
   private String serverId;
   private String serverName;

   public RoleLevelSaveThread(UpgradeRoleCtrl ctrl, String serverId, String serverName, String roleId, String roleName, String roleLevel) {
      this.ctrl = ctrl;
      this.serverId = serverId;
      this.serverName = serverName;
      this.roleId = roleId;
      this.roleName = roleName;
      this.roleLevel = roleLevel;
   }

   public final void run() {
      // Upsert keyed by role id: when selectCount reports a row, only the level changes, so an
      // existing role at level 10 saved again with level 12 and a new name ends at level 12 but
      // keeps its old name and server fields.
      if(RoleLevelTable.selectCount(this.roleId)) {
         RoleLevelTable.update(this.roleId, this.roleLevel);
      } else {
         Role role = new Role();
         role.setRoleId(this.roleId);
         role.setRoleName(this.roleName);
         role.setRoleLevel(this.roleLevel);
         role.setServerId(this.serverId);
         role.setServerName(this.serverName);
         RoleLevelTable.insert(role);
      }

   }
}
