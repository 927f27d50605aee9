/*
 * Lets the user draw over the selected clip in GraffitiView, using one of six pen colours or an
 * eraser of adjustable width. On confirm, addDrawing saves the view's bitmap as a PNG in the app's
 * cache directory. It then adds that image as a sticker on the first sticker lane, spanning the
 * clip's start to end, before the edits are confirmed. The sticker goes through PanelEdits, and
 * removing the panel calls its cancel.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.core.AddStickerAction;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommentAdapter;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiConfig;
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦面板: draw over the selected clip in the listed colours (or erase); confirm puts the drawing on
 * the timeline as a sticker lasting as long as the clip.
 */
public class GraffitiFragment extends BaseFragment {
    private EditPanelController viewModel;
    GraffitiView graffitiView;
    private TextView tvTitle;
    private View ivCertain;
    private TextView tvEraserSize;
    private RecyclerView recyclerView;
    /**
     * The six pen colours. The list shown has one extra row in front, so list row n is colorList
     * entry n - 1; for example, row 3 is GREEN.
     */
    private final ArrayList<Integer> colorList = new ArrayList<>();
    private HVEAsset asset;
    private PanelEdits edits;

    /** The eraser size bar moved: its stroke width in pixels. */
    public static void onEraserSizeChanged(GraffitiFragment fragment, int progress) {
        fragment.tvEraserSize.setText(String.valueOf(progress));
        // A fresh GraffitiConfig each time, so only drawMode 0 and the width are set and every
        // other field keeps its default.
        GraffitiConfig config = new GraffitiConfig();
        config.drawMode = 0;
        config.strokeWidth = progress;
        fragment.graffitiView.setConfig(config);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_graffiti;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCertain = view.findViewById(R.id.iv_certain);
        graffitiView = view.findViewById(R.id.graffiti_view);
        tvEraserSize = view.findViewById(R.id.tv_eraser_size);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    protected void initObject() {
        edits = new PanelEdits(this);
        for (int color : new int[] {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK}) {
            colorList.add(color);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        List<Integer> rows = new ArrayList<>();
        rows.add(Color.GRAY);
        rows.addAll(colorList);
        // row 0 is the eraser, the others the pen's colours
        CommentAdapter<Integer> adapter = new CommentAdapter<Integer>(getContext(), rows, R.layout.adapter_blend_item) {
            @Override
            public void convert(RViewHolder holder, Integer item, int position, int kind) {
                // Each row is filled with its colour. Only row 0, the eraser, gets a text label;
                // the colour rows show blank text.
                holder.itemView.setBackgroundColor(item);
                ((TextView) holder.itemView).setText(position == 0 ? getString(R.string.clips_graffiti_eraser) : "    ");
                if (position == 0) {
                    // The eraser row gets its own click listener; the colour rows are handled by
                    // the adapter-level listener set below, which is given colorList.
                    holder.itemView.setOnClickListener(new GraffitiToggleListener(GraffitiFragment.this, tvEraserSize));
                }
            }
        };
        adapter.setCommentAdapterListener(new GraffitiColorItemListener(this, tvEraserSize, colorList));
        recyclerView.setAdapter(adapter);
    }

    protected void initData() {
        tvTitle.setText(R.string.clips_graffiti);
        // The clip whose start time, end time and duration the sticker will take in addDrawing.
        asset = PanelEdits.target(viewModel);
    }

    protected void initEvent() {
        ivCertain.setOnClickListener(v -> {
            // The sticker is added through edits.run before edits.confirm is called, so it is
            // among the edits being confirmed.
            addDrawing();
            edits.confirm();
        });
    }

    /** Saves the drawing as a PNG and adds it as a sticker over the clip's time. */
    void addDrawing() {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Nothing is saved or added when there is no clip or the view reports nothing drawn.
        if (asset == null || !graffitiView.isDrawn()) {
            return;
        }
        // The current time in the file name gives each confirmed drawing its own file instead of
        // overwriting the last one.
        File file = new File(requireContext().getCacheDir(), "graffiti_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            graffitiView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            SmartLog.e("GraffitiFragment", "drawing not saved: " + e.getMessage());
            return;
        }
        // Uses sticker lane 0 when any sticker lane exists; otherwise a new sticker lane is
        // appended first.
        HVEStickerLane lane = editor.getTimeLine().getAllStickerLane().isEmpty()
                ? editor.getTimeLine().appendStickerLane() : editor.getTimeLine().getStickerLane(0);
        // The sticker gets the clip's duration and is placed from the clip's start time to its end
        // time.
        HVEVisibleAsset sticker = new HVEVisibleAsset(editor.getTimeLine().getWeakEditor(), file.getPath(),
                asset.getDuration(), HVEAsset.HVEAssetType.STICKER);
        edits.run(new AddStickerAction(ActionType.ADD_STICKER, lane, sticker, asset.getStartTime(), asset.getEndTime()));
    }

    @Override
    public void onRemoved() {
        edits.cancel();
    }
}
