/*
 * Completion callback for a role-level upload: on a successful result it deletes the role's stored
 * level row by id, while a failed result leaves the row in place for a later upload.
 */
package com.bririrex.sdk.net;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.model.Role;
import com.bririrex.sdk.storage.RoleLevelTable;

final class RoleLevelResult extends SGCommonResult {
   final UpgradeRoleCtrl ctrl;
   private final Role role;

   RoleLevelResult(UpgradeRoleCtrl ctrl, Role role) {
      super();
      this.ctrl = ctrl;
      this.role = role;
   }

   public final void onComplete(SGResult result, Bundle bundle) {
      if(result.isOK()) {
         RoleLevelTable.delete(this.role.getId());
      }

   }
}
