/*
 * Wraps ContextCompat.checkSelfPermission so callers reach the same check on every API level
 * through one static entry point.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionCheck {
    private PermissionCheck() {
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
