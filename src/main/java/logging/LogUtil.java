/*
 * Every message goes to SmartLog at warning level, whatever its severity.
 */
package logging;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Logs a security helper's message under its tag.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        SmartLog.w(tag, msg);
    }
}
