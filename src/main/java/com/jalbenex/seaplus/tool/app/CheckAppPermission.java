package com.jalbenex.seaplus.tool.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class CheckAppPermission
{
    public boolean hasPermissions(Context pContext, String[] pPermissions)
    {
        for (String permission : pPermissions)
        {
            if (pContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }
    
    /** @return true when a permission is refused and the system will not ask for it again */
    public boolean hasPermissionsNeverAskAgain(Context pContext, String[] pPermissions)
    {
        for (String permission : pPermissions)
        {
            if (pContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !((Activity) pContext).shouldShowRequestPermissionRationale(permission))
            {
                return true;
            }
        }
        return false;
    }
}
