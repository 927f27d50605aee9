/*
 * Crop panel for the clip selected in the shared EditPanelController. A tap on a size in the
 * horizontal list scales the on-screen frame and runs a centred CutAction through PanelEdits; the
 * tick confirms these edits and removing the panel hands over to edits.cancel. initData preselects
 * the size that matches the clip's current cut. Rotate only turns the frame view, through a 200 ms
 * ValueAnimator.
 */
package com.huawei.hms.videoeditor.ui.mediacrop.fragment;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVECut;
import com.huawei.hms.videoeditor.sdk.core.CutAction;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.PanelEdits;
import com.huawei.hms.videoeditor.ui.mediaeditor.pip.BlendAdapter;

import app.anim.AnimatorUpdater;

/**
 * 裁剪面板: keeps the centre of the selected clip's frame at the chosen size (full, 3/4, 1/2); the
 * frame turns by a quarter with an animation on rotate.
 */
public class MediaCropVideoFragment extends BaseFragment {
    /**
     * The fraction of width and height kept at each list position, indexed by the adapter
     * positions built from R.array.clips_crop_sizes; position 0 keeps the whole frame.
     */
    private static final float[] SIZES = {1f, 0.75f, 0.5f};
    private EditPanelController viewModel;

    private View ivCertain;
    private View tvRotate;
    private View cropFrame;
    private RecyclerView recyclerView;
    private BlendAdapter adapter;
    private HVEVisibleAsset asset;
    private PanelEdits edits;
    /**
     * The angle the frame ends at after the last rotate, kept in 0 to 270 by the modulo.
     */
    private float rotation;

    /** One step of the rotate animation: the frame's angle. */
    public static void updateFrameRotation(MediaCropVideoFragment fragment, ValueAnimator animator) {
        // The animated value is a Float because rotate() builds the animator with ofFloat.
        fragment.cropFrame.setRotation((Float) animator.getAnimatedValue());
    }

    void crop(int position) {
        adapter.setSelectPosition(position);
        float size = SIZES[position];
        cropFrame.setScaleX(size);
        cropFrame.setScaleY(size);
        if (asset != null) {
            // Position 0 clears the cut. Otherwise the cut is centred, so 0.75 gives HVECut(0.125,
            // 0.125, 0.75, 0.75) and 0.5 gives HVECut(0.25, 0.25, 0.5, 0.5). Without a visible
            // asset only the frame scales.
            edits.run(new CutAction(asset, position == 0 ? null : new HVECut((1 - size) / 2, (1 - size) / 2, size, size)));
        }
    }

    void rotate() {
        // The animation runs from the current angle, and the stored target wraps: from 270 it runs
        // to 360 and stores 0, which draws the same.
        ValueAnimator animator = ValueAnimator.ofFloat(rotation, rotation + 90f);
        rotation = (rotation + 90f) % 360f;
        animator.addUpdateListener(new AnimatorUpdater(1, this));
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_media_crop;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Taken from the activity's scope, so the panel reads the selection made on the editor
        // screen.
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView(View view) {
        ivCertain = view.findViewById(R.id.iv_certain);
        tvRotate = view.findViewById(R.id.tv_rotate);
        cropFrame = view.findViewById(R.id.crop_frame);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    protected void initObject() {
        edits = new PanelEdits(this);
        adapter = new BlendAdapter(java.util.Arrays.asList(getResources().getStringArray(R.array.clips_crop_sizes)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    protected void initData() {
        HVEAsset selected = viewModel.getSelectedAsset();
        // Only a visible asset has a cut. For anything else the list stays on full size, and crop
        // only scales the frame.
        asset = selected instanceof HVEVisibleAsset ? (HVEVisibleAsset) selected : null;
        HVECut cut = asset == null ? null : asset.getHVECut();
        int position = 0;
        // Index 0 is skipped, and the last size whose width is within 0.01 of the cut's width
        // wins: a width of 0.5 gives position 2, and no cut keeps 0.
        for (int i = 1; cut != null && i < SIZES.length; i++) {
            position = Math.abs(cut.width - SIZES[i]) < 0.01f ? i : position;
        }
        adapter.setSelectPosition(position);
    }

    protected void initEvent() {
        adapter.setOnBlendItemClickListener(this::crop);
        tvRotate.setOnClickListener(v -> rotate());
        ivCertain.setOnClickListener(v -> {
            edits.confirm();
        });
    }

    @Override
    public void onRemoved() {
        edits.cancel();
    }
}
