// Stand-in for the XXPermissions library's callback: reports which of the asked permissions
// were granted and which were denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** isAll: every asked permission is granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** quick: at least one permission is denied for good (the system will not ask again). */
    void noPermission(List<String> denied, boolean quick);
}
