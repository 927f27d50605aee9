// Stand-in for the engine's cover callback (com.huawei.hms.videoeditor.sdk.asset.HVECoverBitmapCallback).
package com.huawei.hms.videoeditor.sdk.asset;

import android.graphics.Bitmap;

public interface HVECoverBitmapCallback {
    void onBitmapAvailable(Bitmap bitmap, long time, String uuid);

    void onFail(String errorCode, String errorMessage);
}
