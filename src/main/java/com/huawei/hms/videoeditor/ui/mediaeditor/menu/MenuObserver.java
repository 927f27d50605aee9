/*
 * Observes a LiveData and routes each value by the type given at construction. Type 0 passes it to
 * MenuFragment as an Integer menu index, and any other type passes it to TextTemplateItemFragment
 * as a MaterialsDownloadState. A value of the wrong class fails the cast.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate.fragment.TextTemplateItemFragment;

/**
 * 显示菜单的观察者
 *
 */
public final class MenuObserver implements Observer {
    public final int type;

    public MenuObserver(int type) {
        this.type = type;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                MenuFragment.onMenuIndexChanged((Integer) obj);
                return;
            default:
                TextTemplateItemFragment.invokeLogProgress((MaterialsDownloadState) obj);
                return;
        }
    }
}
