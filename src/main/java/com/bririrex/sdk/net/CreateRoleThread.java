/*
 * Background check that takes one stored create-role record, if the table has any, and posts its
 * data through the framework core with a CreateRoleResult that deletes that row on success.
 */
package com.bririrex.sdk.net;

import com.bririrex.game.SGFrameCore;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.model.RoleData;
import com.bririrex.sdk.storage.CreateRoleTable;

final class CreateRoleThread extends Thread {
   final UpgradeRoleCtrl ctrl;
   RoleData roleData;

   CreateRoleThread(UpgradeRoleCtrl ctrl) {
      this.ctrl = ctrl;
   }

   public final void run() {
      SGLog.i("检测创建角色数据是否需要上报");
      if(CreateRoleTable.getCount() > 0) {
         // Kept on the thread so the callback can read the record's id after the post completes.
         this.roleData = CreateRoleTable.query();
         if(this.roleData != null) {
            SGFrameCore.instance().postCreateRole(this.roleData.getData(), new CreateRoleResult(this));
         }
      }

   }
}
