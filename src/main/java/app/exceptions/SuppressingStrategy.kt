/*
 * Attaches a suppressed exception to its cause with addSuppressed where the platform allows it,
 * and otherwise defers to the ExceptionStrategy parent.
 */
package app.exceptions

import platform.ExceptionStrategy

// Uses Throwable.addSuppressed unless the SDK version is known to be below 19
open class SuppressingStrategy : ExceptionStrategy() {
    final override fun reportSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkVersion.SDK_INT == null || SdkVersion.SDK_INT >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.reportSuppressed(cause, exception)
        }
    }

    object SdkVersion {
        /**
         * Read by reflection so this also works where the class is absent; a missing class or
         * field, a non-Int value or a level of zero or less all give null.
         */
        val SDK_INT: Int? = try {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            versionClass.getField("SDK_INT").get(null) as? Int
        } catch (t: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
