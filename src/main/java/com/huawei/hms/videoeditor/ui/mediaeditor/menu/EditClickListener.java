/*
 * Handles a click on the full-screen player's edit button. It first resets the button's content
 * description to the edit string, then acts only when the play control has a callback, working on
 * the fragment that callback holds. In mode 2 it opens the edit menu. In any other mode it
 * recolors the title, seeks the fragment to its own current position and clears the menu loading
 * flag.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.view.View;

import com.huawei.hms.videoeditor.ui.R;

class EditClickListener implements View.OnClickListener {
    public final FullScreenPlayControlView playControl;

    public EditClickListener(FullScreenPlayControlView fullScreenPlayControlView) {
        this.playControl = fullScreenPlayControlView;
    }

    /**
     * 当前控件被点击后执行的回调函数
     *
     * @param v 事件触发的控件
     */
    @Override
    public void onClick(View v) {
        FullScreenPlayControlView.getEditButton(playControl).setContentDescription(playControl.getContext().getString(R.string.edit));

        // Without a callback only the description changes. The callback must be a
        // FullScreenMuteHandler, or the cast fails.
        if (FullScreenPlayControlView.getMuteCallback(playControl) != null) {
            if (FullScreenPlayControlView.getMode(playControl) == 2) {
                VideoClipsPlayFragment.showEditMenu(((FullScreenMuteHandler) FullScreenPlayControlView.getMuteCallback(playControl)).fragment);
            } else {
                FullScreenMuteHandler callback = (FullScreenMuteHandler) FullScreenPlayControlView.getMuteCallback(playControl);
                VideoClipsPlayFragment.setTitleColor(callback.fragment, R.color.color_20);
                VideoClipsPlayFragment fragment = callback.fragment;
                VideoClipsPlayFragment.seekTo(fragment, VideoClipsPlayFragment.getPosition(fragment));
                VideoClipsPlayFragment.getMenuViewModel(callback.fragment).setLoading(false);
            }
        }
    }
}
