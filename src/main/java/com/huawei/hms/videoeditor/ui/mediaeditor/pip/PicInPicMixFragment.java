package com.huawei.hms.videoeditor.ui.mediaeditor.pip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.core.BlendModeAction;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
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

    /** A blend mode was clicked: position is the mode. */
    public static void o(PicInPicMixFragment fragment, int position) {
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
    public void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCertain = view.findViewById(R.id.iv_certain);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void initObject() {
        edits = new PanelEdits(EditorHolder.getInstance().getEditor());
        adapter = new BlendAdapter(Arrays.asList(getResources().getStringArray(R.array.clips_blend_modes)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.clips_blend);
        HVEAsset selected = viewModel.getSelectedAsset();
        asset = selected instanceof HVEVisibleAsset ? (HVEVisibleAsset) selected : null;
        adapter.setSelectPosition(asset == null ? 0 : asset.getBlendMode());
    }

    @Override
    public void initEvent() {
        adapter.setOnBlendItemClickListener(position -> o(this, position));
        ivCertain.setOnClickListener(v -> {
            edits.confirm();
            closePanel();
        });
    }

    @Override
    public void initViewModelObserve() {
    }

    @Override
    public void onBackPressed() {
        edits.cancel();
        closePanel();
    }
}
