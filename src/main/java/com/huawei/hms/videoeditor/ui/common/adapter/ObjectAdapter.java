/*
 * Each row is bound through CommonRecyclerAdapter's convert with the adapter_blend_item layout.
 * Its text is the file name from the asset's path followed by the start time as formatted by
 * TimeFormatUtils. A click hands that start time to the listener, if one is set.
 */
package com.huawei.hms.videoeditor.ui.common.adapter;

import android.content.Context;
import android.widget.TextView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommonRecyclerAdapter;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.videoeditor.ui.common.utils.TimeFormatUtils;

import java.io.File;
import java.util.List;

/**
 * The objects on the timeline (clips, pictures, stickers) by name and start; a click asks to move
 * the play head to the object's start.
 */
public class ObjectAdapter extends CommonRecyclerAdapter<HVEAsset> {
    private ObjectAdapterListener listener;

    public ObjectAdapter(Context context, List<HVEAsset> objects) {
        super(context, objects, R.layout.adapter_blend_item);
    }

    public void setObjectAdapterListener(ObjectAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(RViewHolder holder, HVEAsset item, int position, int kind) {
        ((TextView) holder.itemView).setText(new File(String.valueOf(item.getPath())).getName() + " "
                + TimeFormatUtils.formatDuration(item.getStartTime()));
        holder.itemView.setOnClickListener(v -> {
            // A click with no listener set does nothing; the field is read at click time, so a
            // listener set after binding still receives it.
            if (listener != null) {
                // The long start time is cast to int, which holds values up to Integer.MAX_VALUE
                // ms (about 24.8 days).
                listener.onSeekProgress((int) item.getStartTime());
            }
        });
    }

    public interface ObjectAdapterListener {
        /** The play head is to move to currentTime (ms). */
        void onSeekProgress(int currentTime);
    }
}
