/*
 * Wraps the shared transition-list adapter for the animation panel. Its two click callbacks are
 * passed on to AnimationSelectListener: a tap on a ready item goes to onItemSelected, and a
 * download tap goes to onItemClick.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation;

import android.content.Context;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.adapter.TransitionItemAdapter;

import java.util.List;

/**
 * The animation list: "none" first, then the column's animations; a tap on one not yet downloaded
 * asks for its download (onItemClick), on any other selects it.
 */
public class AnimationItemAdapter extends TransitionItemAdapter {
    public interface AnimationSelectListener {
        void onItemSelected(int position, boolean isSelected);

        void onItemClick(int position);
    }

    public AnimationItemAdapter(Context context, List<MaterialsCutContent> contents) {
        super(context, contents);
    }

    public void setSelectListener(AnimationSelectListener listener) {
        // The listener is captured here and called on every tap, so it must not be null. The names
        // cross: onItemClick goes to onItemSelected, and onDownloadClick goes to onItemClick.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelf) {
                listener.onItemSelected(position, isSelf);
            }

            @Override
            public void onDownloadClick(int position) {
                listener.onItemClick(position);
            }
        });
    }
}
