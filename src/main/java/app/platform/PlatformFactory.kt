/*
 * Picks the random source by Android API level. Below 34 it uses StoredRandom, while 34 and above,
 * or no detectable Android platform, use ThreadLocalRandomSource.
 */
package app.platform

import app.exceptions.SuppressingStrategy
import app.random.RandomSource
import app.random.StoredRandom
import app.random.threadlocal.ThreadLocalRandomSource

internal open class PlatformFactory : SuppressingStrategy() {
    final override fun createPlatform(): RandomSource {
        val sdk = SdkVersion.SDK_INT
        return if (sdk != null && sdk < 34) {
            StoredRandom()
        } else {
            ThreadLocalRandomSource()
        }
    }

    private object SdkVersion {
        /**
         * Read by reflection so the code also runs where android.os.Build is absent. Any failure,
         * or a value that isn't positive, gives null.
         */
        val SDK_INT: Int? = run {
            val detected = try {
                val version = Class.forName("android.os.Build\$VERSION")
                val field = version.getField("SDK_INT")
                field.get(null) as? Int
            } catch (_: Throwable) {
                null
            }
            detected?.takeIf { it > 0 }
        }
    }
}
