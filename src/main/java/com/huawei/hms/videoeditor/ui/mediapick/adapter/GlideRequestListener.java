/*
 * Glide callback for one material cover in MaterialItemAdapter. A failed load posts analytics
 * event 10007 right away with the adapter's pending count and a failure flag. A successful load
 * removes the content from the adapter's pending set.
 */
package com.huawei.hms.videoeditor.ui.mediapick.adapter;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HianalyticsEvent10007;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/**
 * Reports a material's cover load: a failure at once, a success by leaving the adapter's pending
 * set (which reports when the last one is shown).
 */
class GlideRequestListener implements RequestListener<Bitmap> {
    private final MaterialItemAdapter adapter;
    private final MaterialsCutContent content;

    GlideRequestListener(MaterialItemAdapter adapter, MaterialsCutContent content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
        boolean isFirstResource) {
        // Posts the content, the pending count at failure, the current time, false, and -1.
        HianalyticsEvent10007.postEvent(content, MaterialItemAdapter.getPendingCount(adapter),
            System.currentTimeMillis(), false, -1);
        // Returning false lets Glide go on to the target's own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
        boolean isFirstResource) {
        // The adapter's pending set shrinks only on success. Returning false lets Glide set the
        // bitmap on the target.
        adapter.removePendingContent(content);
        return false;
    }
}
