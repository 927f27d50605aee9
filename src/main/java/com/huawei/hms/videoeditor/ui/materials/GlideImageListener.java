package com.huawei.hms.videoeditor.ui.materials;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/**
 * A material's preview has loaded (or failed): it leaves the adapter's pending first-screen set.
 */
class GlideImageListener implements RequestListener<Drawable> {
    private final AnimationMaterialsAdapter adapter;
    private final MaterialsCutContent content;

    GlideImageListener(AnimationMaterialsAdapter adapter, MaterialsCutContent content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        adapter.removePendingContent(content);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        adapter.removePendingContent(content);
        return false;
    }
}
