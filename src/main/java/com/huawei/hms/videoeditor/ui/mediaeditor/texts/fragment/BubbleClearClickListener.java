/*
 * Clears the bubble on the text when the clear view is tapped. It restyles the clear view, applies
 * an empty bubble path and ID with no material, forgets the selected content and drops the adapter
 * selection.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import com.huawei.hms.videoeditor.ui.R;

class BubbleClearClickListener implements View.OnClickListener {
    public final EditTextBubblesFragment fragment;

    public BubbleClearClickListener(EditTextBubblesFragment editTextBubblesFragment) {
        this.fragment = editTextBubblesFragment;
    }

    @Override
    public void onClick(View view) {
        EditTextBubblesFragment.getClearView(this.fragment).setBackground(this.fragment.getResources().getDrawable(R.drawable.edit_text_style_shape));
        EditTextBubblesFragment.applyBubble(this.fragment, "", "", null);
        EditTextBubblesFragment.setSelectedContent(this.fragment, null);
        // The old selection is read before it is reset to -1 so its row can be redrawn; with
        // nothing selected (-1), no row is refreshed.
        int previousPosition = EditTextBubblesFragment.getAdapter(this.fragment).getSelectedPosition();
        EditTextBubblesFragment.getAdapter(this.fragment).setSelectedPosition(-1);
        if (previousPosition != -1) {
            EditTextBubblesFragment.getAdapter(this.fragment).notifyItemChanged(previousPosition);
        }
    }
}
