/*
 * Checks a permission for this process or its calling IPC process, and treats a null context as
 * lacking the permission.
 */
package com.zeus.ads.device;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    /**
     * Whether this app holds the permission; false for a null context.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
