package com.huawei.hms.videoeditor.screenrecord.control

/** Reads a system property (android.os.SystemProperties is hidden API); def when it cannot be read. */
object SystemPropertyUtil {
    fun get(key: String, def: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, def) as String
    } catch (e: Exception) {
        def
    }
}
