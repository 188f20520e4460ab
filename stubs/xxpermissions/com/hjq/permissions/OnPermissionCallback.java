// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served): told which
// of the asked permissions were granted (and whether all were) and which were denied (and whether
// the user chose not to be asked again).
package com.hjq.permissions;

import java.util.ArrayList;

public interface OnPermissionCallback {
    void dispatchPermissionResult(ArrayList<?> granted, boolean all);

    void handlePermissionsResult(ArrayList<?> denied, boolean never);
}
