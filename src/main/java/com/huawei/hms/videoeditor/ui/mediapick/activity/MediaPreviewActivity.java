/*
 * Opens one media item full screen. The item comes from the "mediainfo" extra or, failing that,
 * from MediaPickManager's preview item. Videos play at once in a VideoView with the duration
 * shown, and pictures load through Glide.
 */
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.common.utils.TimeFormatUtils;
import com.huawei.hms.videoeditor.ui.materials.MediaPickManager;

import java.io.File;

/**
 * Shows one picked item full screen: a picture, or a video that plays with its duration below.
 */
public class MediaPreviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        MediaData mediaData = getIntent().getParcelableExtra("mediainfo");
        // If both sources are null, the screen closes without showing anything.
        if (mediaData == null) {
            mediaData = MediaPickManager.getInstance().getPreviewMediaData();
        }
        if (mediaData == null) {
            finish();
            return;
        }
        // Prefers the item's content Uri, and otherwise builds a file Uri from its path.
        Uri uri = mediaData.getUri() != null ? mediaData.getUri() : Uri.fromFile(new File(mediaData.getPath()));
        if (mediaData.isVideo()) {
            VideoView videoView = findViewById(R.id.video_preview);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(uri);
            // Playback starts immediately, with no media controller attached.
            videoView.start();
            ((TextView) findViewById(R.id.tv_preview_duration))
                .setText(TimeFormatUtils.formatDuration(mediaData.getDuration()));
        } else {
            // The Glide request is tied to this activity's lifecycle and into the picture view.
            Glide.with(this).load(uri).into((ImageView) findViewById(R.id.iv_preview));
        }
    }
}
