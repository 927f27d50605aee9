/*
 * Posted by MoveFragmentCoverCallback. It redraws every row of MoveFragment's adapter so newly
 * stored cover bitmaps appear.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

class MoveFragmentNotifyRunnable implements Runnable {
    public final MoveFragmentCoverCallback owner;

    public MoveFragmentNotifyRunnable(MoveFragmentCoverCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MoveFragment.getMoveAdapter(owner.fragment).notifyDataSetChanged();
    }
}
