/*
 * Lists the pictures MediaPickManager finds in a three-column grid. A tap returns the tapped item
 * to the caller with RESULT_OK and closes the screen.
 */
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.materials.MediaPickManager;
import com.huawei.hms.videoeditor.ui.mediapick.adapter.PicturePickAdapter;

import java.util.List;

/**
 * Picks one of the device's pictures and returns it as "select_result".
 */
public class PicturePickActivity extends BaseActivity {
    private List<MediaData> pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_pick);
        // Queried once. The adapter shows this same list, so tap positions index into it directly.
        pictures = MediaPickManager.getInstance().queryPictures(this);
        RecyclerView recyclerView = findViewById(R.id.rv_picture);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new PicturePickAdapter(this, pictures, this::onPictureClick));
    }

    public void onPictureClick(int position) {
        // The MediaData goes into the result as a parcelable under "select_result".
        setResult(RESULT_OK, new Intent().putExtra("select_result", pictures.get(position)));
        finish();
    }
}
