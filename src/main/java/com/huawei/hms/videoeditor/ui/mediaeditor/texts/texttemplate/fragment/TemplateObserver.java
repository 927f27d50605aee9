/*
 * Lets one Observer class stand for three streams of a template page. Loaded pages and load errors
 * both clear the loading-more flag before they are passed on; a failed download goes straight to
 * the fragment.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.List;

/**
 * Observer of a template page, chosen by type: 0 a page of templates, 1 a load error, 2 a failed
 * download.
 */
public final class TemplateObserver implements Observer {
    private final TextTemplateItemFragment fragment;

    /**
     * Type 0 expects a List, 1 a String and any other value a MaterialsDownloadState; a value of
     * the wrong type throws at the cast.
     */
    private final int type;

    public TemplateObserver(TextTemplateItemFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onChanged(Object obj) {
        switch (type) {
            case 0:
                // Cleared first, so the next scroll to the end can ask for another page.
                TextTemplateItemFragment.setLoadingMore(fragment, false);
                TextTemplateItemFragment.onContentsLoaded(fragment, (List) obj);
                return;
            case 1:
                TextTemplateItemFragment.setLoadingMore(fragment, false);
                TextTemplateItemFragment.onLoadError(fragment, (String) obj);
                return;
            default:
                TextTemplateItemFragment.onUnpackFailed(fragment, (MaterialsDownloadState) obj);
                return;
        }
    }
}
