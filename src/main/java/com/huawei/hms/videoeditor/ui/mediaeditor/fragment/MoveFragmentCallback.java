/*
 * A single object serves MoveFragment as both the seek bar listener and the move adapter listener.
 * It forwards progress values to handleProgressChanged, and item moves (with source index, camera
 * flag and asset list) to handleItemMove. It holds no state of its own.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.ui.common.adapter.MoveAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

import java.util.List;

public final class MoveFragmentCallback implements MySeekBar.OnSeekBarChangeListener, MoveAdapter.MoveAdapterListener {
    public final MoveFragment fragment;

    public MoveFragmentCallback(MoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(int progress) {
        MoveFragment.handleProgressChanged(fragment, progress);
    }

    @Override
    public final void onItemMove(int from, boolean isFirstFromCamera, List assetInfos) {
        MoveFragment.handleItemMove(fragment, from, isFirstFromCamera, assetInfos);
    }
}
