/*
 * Receives cover bitmaps from the SDK and stores each one on the move item whose asset UUID
 * matches. It then asks the UI thread to redraw the list through AdapterRefreshRunnable. Failures
 * are ignored.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.sdk.asset.HVECoverBitmapCallback;

/**
 * 封面图回调
 */
class CoverBitmapCallback implements HVECoverBitmapCallback {
    public final MoveFragment moveFragment;

    public CoverBitmapCallback(MoveFragment moveFragment) {
        this.moveFragment = moveFragment;
    }

    @Override
    public void onBitmapAvailable(Bitmap bitmap, long time, String uuid) {
        // Linear search by UUID that stops at the first match, so at most one item is updated; a
        // UUID with no match changes nothing.
        for (int i = 0; i < MoveFragment.getMoveItems(moveFragment).size(); i++) {
            if (!uuid.equals(MoveFragment.getMoveItems(moveFragment).get(i).asset.getUuid())) {
                continue;
            }
            // 将封面图设置给指定的对象，替换旧的封面
            MoveFragment.MoveItem moveItem = MoveFragment.getMoveItems(moveFragment).get(i);
            moveItem.bitmap = bitmap;
            MoveFragment.getMoveItems(moveFragment).set(i, moveItem);
            // With no attached activity there is nothing to post to, so the bitmap is stored
            // without a redraw.
            if (MoveFragment.getAttachedActivity(moveFragment) != null) {
                // 更新列表界面
                MoveFragment.getUiActivity(moveFragment).runOnUiThread(new AdapterRefreshRunnable(this));
            }
            break;
        }
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        // 获取失败时不做处理
    }
}
