/*
 * Lets one Observer class stand for three LiveData streams of a template page. It casts each
 * emitted value to the type its handler expects and passes it on together with the fragment.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

/**
 * Observer of a template page, chosen by type: 0 whether a further page exists, 1 a finished
 * download, 2 a message to toast.
 */
public final class TemplateActionObserver implements Observer {
    private final TextTemplateItemFragment fragment;

    /**
     * Picks both the cast and the handler. A value of the wrong type for its stream throws a
     * ClassCastException when it is delivered.
     */
    private final int type;

    public TemplateActionObserver(TextTemplateItemFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onChanged(Object obj) {
        switch (type) {
            case 0:
                TextTemplateItemFragment.onHasMoreChanged(fragment, (Boolean) obj);
                return;
            case 1:
                TextTemplateItemFragment.onDownloadSuccess(fragment, (MaterialsDownloadState) obj);
                return;
            default:
                // Loading-more is cleared before the message is shown, so the scroll listener can
                // ask for a page again once a message has come in.
                TextTemplateItemFragment.setLoadingMore(fragment, false);
                TextTemplateItemFragment.onToastMessage(fragment, (String) obj);
                return;
        }
    }
}
