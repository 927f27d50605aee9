package com.huawei.hms.videoeditor.ui.materials;

import androidx.lifecycle.ViewModel;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;

/**
 * The editing screen's view model as the editor's other screens reach it: so far its editor.
 */
public class EditActionHandler extends ViewModel {
    public HuaweiVideoEditor getEditor() {
        return EditorHolder.getInstance().getEditor();
    }
}
