/*
 * Watches a string stream. Only when a value equals the app's result_empty text, it shows that
 * text as a short toast and empties the speed list.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtil;

class GeneralSpeedEmptyResultObserver implements Observer {
    public final GeneralSpeedFragment fragment;

    public GeneralSpeedEmptyResultObserver(GeneralSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The value is compared by text and any other message is ignored. A null value would throw
        // here, since equals is called on it.
        if (((String) obj).equals(GeneralSpeedFragment.getAppContext(this.fragment).getString(R.string.result_empty))) {
            ToastUtil.makeText(GeneralSpeedFragment.getHostActivity(this.fragment), GeneralSpeedFragment.getHostContext(this.fragment).getString(R.string.result_empty), Toast.LENGTH_SHORT).show();
            // The selection is reset to -1 before the list is emptied, so no selected position
            // points past the end. The full adapter refresh runs last, after onListCleared.
            GeneralSpeedFragment.getSpeedAdapter(this.fragment).setSelectPosition(-1);
            GeneralSpeedFragment.getContentList(this.fragment).clear();
            GeneralSpeedFragment.onListCleared(this.fragment);
            GeneralSpeedFragment.getSpeedAdapter(this.fragment).notifyDataSetChanged();
        }
    }
}
