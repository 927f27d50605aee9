/*
 * Process-wide switch: when closed is set, the analytics executor drops events and the provider
 * skips its event logging. The one instance lives in the nested holder class.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

@KeepOriginal
public class PetalOmHaManager {
    private boolean isClosed;

    public static PetalOmHaManager getInstance() {
        return PetalOmHaHolder.get();
    }

    public boolean getClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public static class PetalOmHaHolder {

        private static PetalOmHaManager instance = new PetalOmHaManager();

        public static PetalOmHaManager get() {
            return instance;
        }
    }
}
