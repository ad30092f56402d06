/*
 * Callback for a role-creation report. On failure it saves the role id and data to CreateRoleTable
 * unless that id is already stored; on success it does nothing.
 */
package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.model.RoleData;
import com.bririrex.sdk.storage.CreateRoleTable;

final class RoleCreateResult extends SGCommonResult {
   private final String roleData;
   private final String roleId;
   final SGFrameCore core;

   RoleCreateResult(SGFrameCore core, String roleId, String roleData) {
      this.core = core;
      this.roleId = roleId;
      this.roleData = roleData;
   }

   @Override
   public final void onComplete(SGResult result, Bundle bundle) {
      // keep the role locally when the report failed and it is not stored yet
      if (!result.isOK() && !CreateRoleTable.selectCount(this.roleId)) {
         // The saved record pairs the role id with the data string exactly as given at
         // construction, to be read back from CreateRoleTable.
         RoleData data;
         (data = new RoleData()).setRoleId(this.roleId);
         data.setData(this.roleData);
         CreateRoleTable.insert(data);
      }

   }
}
