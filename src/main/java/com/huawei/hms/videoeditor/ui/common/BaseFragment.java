package com.huawei.hms.videoeditor.ui.common;

import androidx.fragment.app.Fragment;

/**
 * Base of the editor's panel fragments; told when the menu stack removes it.
 */
public class BaseFragment extends Fragment {
    public void onRemoved() {
    }
}
