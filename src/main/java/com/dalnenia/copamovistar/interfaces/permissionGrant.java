/*
 * Callback reporting whether a requested permission was granted.
 */
package com.dalnenia.copamovistar.interfaces;

public interface permissionGrant {
    void onPermission(boolean permition);
}
