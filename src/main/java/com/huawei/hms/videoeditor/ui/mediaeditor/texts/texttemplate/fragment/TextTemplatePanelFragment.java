package com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumn;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;
import com.huawei.hms.videoeditor.ui.materials.WordTemplateViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The text group's template panel: a tab for each of the cloud's template columns over that
 * column's page of templates. A picked (downloaded) template is put on the timeline from the
 * playhead, or takes the place of the selected template.
 */
public class TextTemplatePanelFragment extends BaseFragment {
    private static final String TEMPLATE_COLUMN = "110000000000000033";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<MaterialsCutContent> columns = new ArrayList<>();

    private LinearLayout tabs;

    private TextView stateView;

    private WordTemplateViewModel viewModel;

    private EditPanelController controller;

    private EditActionHandler editState;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text_template_panel;
    }

    @Override
    public void bindViews(View view) {
        tabs = view.findViewById(R.id.ll_template_tabs);
        stateView = view.findViewById(R.id.tv_template_state);
        view.findViewById(R.id.tv_template_confirm).setOnClickListener(v -> viewModel.closeMenu(controller));
    }

    @Override
    public void initPage() {
        ViewModelProvider activityScope = new ViewModelProvider(requireActivity());
        controller = activityScope.get(EditPanelController.class);
        editState = activityScope.get(EditActionHandler.class);
        viewModel = new ViewModelProvider(this, factory).get(WordTemplateViewModel.class);
        viewModel.setup(editState, controller);
        controller.getSelectedAssetData().observe(getViewLifecycleOwner(), editState::setSelectedAsset);
        viewModel.getSelectedContent().observe(getViewLifecycleOwner(), this::apply);
    }

    @Override
    public void initData() {
        stateView.setText(R.string.text_loading);
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        event.setColumnId(Collections.singletonList(TEMPLATE_COLUMN));
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, new MaterialsCallBackListener<MaterialsCutColumnResp>() {
            @Override
            public void onFinish(MaterialsCutColumnResp response) {
                List<MaterialsCutContent> found = new ArrayList<>();
                for (MaterialsCutColumn column : response.getMaterialsCutColumnList()) {
                    if (TEMPLATE_COLUMN.equals(column.getColumnId()) && column.getContents() != null) {
                        found.addAll(column.getContents());
                    }
                }
                onUi(() -> {
                    if (found.isEmpty()) {
                        stateView.setText(R.string.result_empty);
                    } else {
                        invokeUpdateDataInfo(TextTemplatePanelFragment.this, 0, 0, found.size(), found);
                    }
                });
            }

            @Override
            public void onUpdate(MaterialsCutColumnResp response) {
                onFinish(response);
            }

            @Override
            public void onError(Exception exception) {
                onUi(() -> stateView.setText(R.string.result_illegal));
            }
        });
    }

    /**
     * Shows the template columns as tabs; pageIndex 0 replaces them, a later page adds to them from
     * position. The first column's page opens.
     */
    public static void invokeUpdateDataInfo(TextTemplatePanelFragment fragment, int position, int pageIndex,
        int pageSize, List list) {
        if (pageIndex == 0) {
            fragment.columns.clear();
        }
        fragment.columns.addAll(Math.min(position, fragment.columns.size()), list);
        fragment.stateView.setText(null);
        fragment.tabs.removeAllViews();
        for (int i = 0; i < fragment.columns.size(); i++) {
            TextView tab = new TextView(fragment.context);
            tab.setText(fragment.columns.get(i).getContentName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            final int index = i;
            tab.setOnClickListener(v -> fragment.showPage(index));
            fragment.tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (!fragment.columns.isEmpty()) {
            fragment.showPage(0);
        }
    }

    private void showPage(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(ContextCompat.getColor(context,
                i == index ? R.color.material_item_selected : R.color.editor_text));
        }
        getChildFragmentManager().beginTransaction()
            .replace(R.id.template_page_container, TextTemplateItemFragment.newInstance(columns.get(index)))
            .commit();
    }

    /** A selected template is replaced by the picked one; otherwise the picked one is added. */
    private void apply(MaterialsCutContent content) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (content == null || editor == null) {
            return;
        }
        HVEAsset selected = editState.getSelectedAsset();
        if (selected instanceof HVEWordAsset
            && ((HVEWordAsset) selected).getWordAssetType() == HVEWordAsset.HVEWordAssetType.NORMAL_TEMPLATE) {
            viewModel.replaceWordTemplate(editor, controller, content);
        } else {
            viewModel.insertWordTemplate(editor.getTimeLine(), editor, controller, content);
        }
    }

    private void onUi(Runnable runnable) {
        mainHandler.post(() -> {
            if (isAdded() && getView() != null) {
                runnable.run();
            }
        });
    }
}
