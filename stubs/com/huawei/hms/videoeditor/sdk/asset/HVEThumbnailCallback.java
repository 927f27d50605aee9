// Stand-in for the engine's thumbnail callback (com.huawei.hms.videoeditor.sdk.asset.HVEThumbnailCallback).
package com.huawei.hms.videoeditor.sdk.asset;

import android.graphics.Bitmap;

public interface HVEThumbnailCallback {
    void onImageAvailable(Bitmap bitmap, long timestamp);

    void onImagePathAvailable(String imagePath, long timestamp);

    void onSuccess();

    void onFail(String errorMessage, Exception e);
}
