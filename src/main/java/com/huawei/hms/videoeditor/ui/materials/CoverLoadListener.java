/*
 * Listens to one Glide cover image request for a single content item on behalf of an
 * AnimationMaterialsAdapter. A failed load posts an analytics event that includes the adapter's
 * pending count and the current time. A successful load removes the item from the adapter's
 * pending content. Neither method consumes the event, so Glide still updates the target as usual.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HianalyticsEvent10007;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/**
 * 封面加载监听
 */
class CoverLoadListener implements RequestListener<Drawable> {
    public final AnimationMaterialsAdapter adapter;
    public final MaterialsCutContent content;

    public CoverLoadListener(AnimationMaterialsAdapter adapter, MaterialsCutContent con) {
        this.adapter = adapter;
        content = con;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The content is not removed from the adapter's pending set here, so the pending count
        // passed to the event still includes it.
        HianalyticsEvent10007.postEvent(content, AnimationMaterialsAdapter.getPendingCount(adapter), System.currentTimeMillis(), false, -1);
        // Returning false lets Glide go on to apply its own error handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource,
        Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // On success only the adapter is told.
        adapter.removePendingContent(content);
        // Returning false lets Glide set the drawable on the target itself.
        return false;
    }

}
