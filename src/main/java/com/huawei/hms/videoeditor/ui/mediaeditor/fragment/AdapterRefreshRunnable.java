/*
 * Posted to the UI thread by CoverBitmapCallback after a cover bitmap is stored, it redraws every
 * row of the fragment's move list.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

/**
 * 封面图更新后，刷新移动列表
 */
class AdapterRefreshRunnable implements Runnable {
    // 封面回调
    public final CoverBitmapCallback callback;

    public AdapterRefreshRunnable(CoverBitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 更新Adapter
        MoveFragment.getMoveAdapter(callback.moveFragment).notifyDataSetChanged();
    }
}
