package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.common.adapter.ObjectAdapter;

/**
 * Relays a seek asked for by the object list (ObjectAdapter) and the editor's seek completion to
 * ObjectFragment.
 */
public final class ObjectFragmentCallback implements HuaweiVideoEditor.SeekCallback, ObjectAdapter.ObjectAdapterListener {
    public final ObjectFragment fragment;

    public ObjectFragmentCallback(ObjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSeekProgress(int currentTime) {
        ObjectFragment.handleSeekProgress(fragment, currentTime);
    }

    @Override
    public final void onSeekFinished() {
        ObjectFragment.handleSeekFinished(fragment);
    }
}
