/*
 * Lets the user pick how the selected visible clip blends, using a horizontal BlendAdapter whose
 * list places are the blend mode numbers. initData marks the clip's current mode. A click marks
 * the new place and runs a BlendModeAction through PanelEdits. The tick confirms the edits and
 * removal of the panel cancels them. The EditPanelController comes from the activity's
 * ViewModelProvider, so the target clip is the one the activity's other panels share.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.pip;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.core.BlendModeAction;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.PanelEdits;

import java.util.Arrays;

/**
 * 画中画混合模式面板: picks how the selected clip blends with what lies under it.
 */
public class PicInPicMixFragment extends BaseFragment {
    private TextView tvTitle;
    private View ivCertain;
    private RecyclerView recyclerView;
    private BlendAdapter adapter;
    private HVEVisibleAsset asset;
    private PanelEdits edits;
    private EditPanelController viewModel;

    /** A blend mode was clicked: position is the mode. */
    public static void onBlendModeClick(PicInPicMixFragment fragment, int position) {
        // The mark moves even when no clip is set, and only the edit needs an asset. The place is
        // passed as the mode itself, e.g. place 2 becomes BlendModeAction(asset, 2), so the order
        // of clips_blend_modes must match the mode numbers.
        fragment.adapter.setSelectPosition(position);
        if (fragment.asset != null) {
            fragment.edits.run(new BlendModeAction(fragment.asset, position));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_pip_mix;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set ahead of the superclass call because initData reads viewModel to find the target
        // clip.
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCertain = view.findViewById(R.id.iv_certain);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    protected void initObject() {
        edits = new PanelEdits(this);
        adapter = new BlendAdapter(Arrays.asList(getResources().getStringArray(R.array.clips_blend_modes)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    protected void initData() {
        tvTitle.setText(R.string.clips_blend);
        HVEAsset selected = PanelEdits.target(viewModel);
        // A target that is missing or not a visible asset leaves asset null. The list then marks
        // place 0, and clicks change only the mark.
        asset = selected instanceof HVEVisibleAsset ? (HVEVisibleAsset) selected : null;
        adapter.setSelectPosition(asset == null ? 0 : asset.getBlendMode());
    }

    protected void initEvent() {
        adapter.setOnBlendItemClickListener(position -> onBlendModeClick(this, position));
        ivCertain.setOnClickListener(v -> {
            edits.confirm();
        });
    }

    @Override
    public void onRemoved() {
        // Removal hands the pending edits to cancel, while the tick path calls confirm instead.
        edits.cancel();
    }
}
