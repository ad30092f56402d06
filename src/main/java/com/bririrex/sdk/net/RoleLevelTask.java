/*
 * Timer task that, on each run, loads the stored role for the controller's current role id and
 * posts its server, name and level with the controller's region.
 */
package com.bririrex.sdk.net;

import com.bririrex.game.SGCore;
import com.bririrex.game.SGFrameCore;
import com.bririrex.sdk.model.Role;
import com.bririrex.sdk.storage.RoleLevelTable;

import java.util.TimerTask;

final class RoleLevelTask extends TimerTask {
   final UpgradeRoleCtrl ctrl;

   RoleLevelTask(UpgradeRoleCtrl ctrl) {
      this.ctrl = ctrl;
   }

   public final void run() {
      Role role = RoleLevelTable.query(this.ctrl.roleId);
      // Nothing is sent while no row is stored for that role id.
      if(role != null) {
         SGFrameCore.instance().postRoleLevel(SGCore.instance().getmContext(), this.ctrl.region, role.getServerId(), role.getServerName(), role.getRoleId(), role.getRoleName(), role.getRoleLevel(), new RoleLevelResult(this.ctrl, role));
      }

   }
}
