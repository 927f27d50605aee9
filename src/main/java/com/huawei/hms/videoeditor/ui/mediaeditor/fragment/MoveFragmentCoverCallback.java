/*
 * Receives cover bitmaps for MoveFragment's items. Each bitmap is matched to an item by asset UUID
 * and stored on that item. When a refresh target exists, the adapter is then redrawn on the UI
 * thread through MoveFragmentNotifyRunnable. Failures are ignored.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.sdk.asset.HVECoverBitmapCallback;

class MoveFragmentCoverCallback implements HVECoverBitmapCallback {
    public final MoveFragment fragment;

    public MoveFragmentCoverCallback(MoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapAvailable(Bitmap bitmap, long time, String hveUuid) {
        // Only the first item with a matching UUID is updated, because the loop breaks after it. A
        // UUID with no match leaves the list unchanged.
        for (int i = 0; i < MoveFragment.getItemList(fragment).size(); i++) {
            if (hveUuid.equals(((MoveFragment.Item) MoveFragment.getItemList(fragment).get(i)).asset.getUuid())) {
                MoveFragment.Item item = (MoveFragment.Item) MoveFragment.getItemList(fragment).get(i);
                item.bitmap = bitmap;
                MoveFragment.getItemList(fragment).set(i, item);
                if (MoveFragment.getRefreshTarget(fragment) != null) {
                    // The refresh goes through runOnUiThread, since RecyclerView adapters must be
                    // notified on the main thread.
                    MoveFragment.getHostActivity(fragment).runOnUiThread(new MoveFragmentNotifyRunnable(this));
                }
                break;
            }
        }
    }

    @Override
    public void onFail(String hveUuid, String errMsg) {

    }
}
