/*
 * Holds a state constant of zero, set when the class first loads.
 */
package videosave;

import app.config.AppConfig;

public final class PlaybackConstants {
    public static final int state;

    static {
        state = 0;
        int configFlag = AppConfig.initFlag;
    }
}
