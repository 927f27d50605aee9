/*
 * Callback for network kit startup. Only on success does it initialise the AbilityManager
 * singleton and then log; a failure is only logged, and init is not called.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

final class NetworkInitCallback extends NetworkKit.Callback {

    public NetworkInitCallback() {}

    @Override
    public void onResult(boolean isSuccess) {
        if (isSuccess) {
            AbilityManager.getInstance().init();
            SmartLog.i("HVIAbilitySDK", "Networkkit init success");
        } else {
            SmartLog.i("HVIAbilitySDK", " Networkkit init failed");
        }
    }
}
