/*
 * Completion callback for a create-role upload: on a successful result it deletes the uploaded
 * role row from local storage, and on failure the row stays for a later attempt.
 */
package com.bririrex.sdk.net;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.storage.CreateRoleTable;

final class CreateRoleResult extends SGCommonResult {
   final CreateRoleThread owner;

   CreateRoleResult(CreateRoleThread owner) {
      super();
      this.owner = owner;
   }

   public final void onComplete(SGResult result, Bundle bundle) {
      if(result.isOK()) {
         CreateRoleTable.delete(this.owner.roleData.getId());
      }

   }
}
