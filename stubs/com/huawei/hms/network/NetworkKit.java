// Stand-in for HMS Network Kit's entry (com.huawei.hms.network.NetworkKit): nothing to load, so
// initialising succeeds at once.
package com.huawei.hms.network;

import android.content.Context;

public final class NetworkKit {
    private NetworkKit() {
    }

    public static void init(Context context, Callback callback) {
        // Always true and at once here, before init returns; Network Kit itself can report false.
        callback.onResult(true);
    }

    public abstract static class Callback {
        public abstract void onResult(boolean isSuccess);
    }
}
