/*
 * Reacts to a message from the mask material LiveData. An empty or null string counts as "no
 * materials": it shows a toast, clears the selection and the content list, and redraws the list.
 * Only on page 0 does it also replace the loading indicator with the empty layout and hint.
 * Non-empty messages are ignored.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.R;
import utils.ToastUtil;

class MaskEffectEmptyObserver implements Observer {
    public final MaskEffectFragment fragment;

    public MaskEffectEmptyObserver(MaskEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object message) {
        // The cast requires the observed LiveData to carry String values. TextUtils.isEmpty treats
        // null the same as "".
        if (TextUtils.isEmpty((String) message)) {
            ToastUtil.makeText(MaskEffectFragment.getHostContext(fragment),
                    MaskEffectFragment.getHostResources(fragment).getString(R.string.result_empty), Toast.LENGTH_SHORT).show();
            // -1 means no row is selected, which is the value that onItemClick in
            // MaskEffectItemClickListener checks for.
            MaskEffectFragment.getMaskAdapter(fragment).setSelectPosition(-1);
            MaskEffectFragment.getContentList(fragment).clear();
            MaskEffectFragment.getMaskAdapter(fragment).notifyDataSetChanged();
            // On any later page, the list is cleared but the loading view and empty hint are left
            // as they were.
            if (MaskEffectFragment.getCurrentPage(fragment) == 0) {
                MaskEffectFragment.getLoadingView(fragment).setVisibility(View.GONE);
                MaskEffectFragment.getLoadingView(fragment).hide();
                MaskEffectFragment.getEmptyLayout(fragment).setVisibility(View.VISIBLE);
                MaskEffectFragment.getEmptyHintView(fragment).setVisibility(View.VISIBLE);
            }
        }
    }
}
