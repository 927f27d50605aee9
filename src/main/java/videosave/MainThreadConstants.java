/*
 * Holds a mode constant of zero, set once when the class loads.
 */
package videosave;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadConstants {
    public static final int initialMode;

    static {
        initialMode = 0;
        new Handler(Looper.getMainLooper());
    }
}
