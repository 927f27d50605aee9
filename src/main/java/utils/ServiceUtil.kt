/*
 * Checks whether a service class is running, and fingerprints the app's signing certificate.
 */
package utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

object ServiceUtil {
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, cls: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by fully qualified class name against every running-service entry the system
        // returns.
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == cls.name }
    }

    /** The MD5 of this app's signing certificate as upper-case hex ("" when it has none). */
    @Suppress("DEPRECATION")
    fun getKeyHex(context: Context): String {
        val signatures = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        val cert = signatures?.firstOrNull() ?: return ""
        // Only the first signature is hashed. Each byte prints as two upper-case hex digits, so
        // the 16-byte digest gives 32 characters.
        return MessageDigest.getInstance("MD5").digest(cert.toByteArray()).joinToString("") { "%02X".format(it) }
    }
}
