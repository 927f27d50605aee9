/*
 * Sends a click to a static handler of one of two fragments, casting the stored target to the type
 * that the chosen handler needs.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate.fragment.TextTemplateItemFragment;

/**
 * Click listener of the text panels, chosen by type: 0 confirms the typed text of the text panel,
 * 2 retries a template page that failed to load.
 */
public final class TextsClickListener implements View.OnClickListener {
    /**
     * Must be an EditTextStyleFragment for type 0 and a TextTemplateItemFragment for type 2, or
     * the cast in onClick throws a ClassCastException.
     */
    public final Object target;

    public final int type;

    public TextsClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                EditTextStyleFragment.onConfirmClick((EditTextStyleFragment) target);
                return;
            case 2:
                TextTemplateItemFragment.onErrorLayoutClick((TextTemplateItemFragment) target, view);
                return;
            // Type 1 and any other value do nothing.
            default:
                return;
        }
    }
}
