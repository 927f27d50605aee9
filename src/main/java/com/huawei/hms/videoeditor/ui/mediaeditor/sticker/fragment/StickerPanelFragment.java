package com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.core.AddStickerAction;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.LaneSizeCheckUtils;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.materials.MaterialViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The edit menu's sticker panel: the cloud's sticker column as a grid. A tapped sticker is
 * downloaded and added from the playhead for 3 s on a free sticker lane, as one undoable step.
 */
public class StickerPanelFragment extends BaseFragment {
    private static final int DEFAULT_DURATION = 3000;
    private static final int PAGE_SIZE = 50;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MaterialsCutContent> stickers = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private View loadingLayout;
    private View errorLayout;
    private TextView errorText;
    private MaterialViewModel columnsViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_sticker_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadingLayout = view.findViewById(R.id.loading_layout);
        errorLayout = view.findViewById(R.id.error_layout);
        errorText = view.findViewById(R.id.error_text);
        errorLayout.setOnClickListener(v -> loadColumn());
        RecyclerView grid = view.findViewById(R.id.pager_recycler_view);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_add_sticker_item, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.item_name)).setText(stickers.get(position).getContentName());
                holder.itemView.setOnClickListener(v -> download(stickers.get(holder.getAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                return stickers.size();
            }
        };
        grid.setAdapter(adapter);
        // The cloud's root materials column lists the sticker columns; the first one fills the grid.
        columnsViewModel = new ViewModelProvider(this).get(MaterialViewModel.class);
        columnsViewModel.getContentListData().observe(getViewLifecycleOwner(), columns -> {
            if (columns.isEmpty()) {
                showState(false, getString(R.string.result_empty));
            } else {
                loadPage(columns.get(0).getContentId());
            }
        });
        columnsViewModel.getEmptyMessageData().observe(getViewLifecycleOwner(), message -> showState(false, message));
        columnsViewModel.getErrorData().observe(getViewLifecycleOwner(), message -> showState(false, message));
        loadColumn();
    }

    private void loadColumn() {
        showState(true, null);
        columnsViewModel.loadTopColumns();
    }

    private void loadPage(String columnId) {
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(columnId);
        event.setOffset(0);
        event.setCount(PAGE_SIZE);
        MaterialsCloudDataManager.getMaterialsByColumnId(event, new Listener<MaterialsCutContentResp>() {
            @Override
            public void onFinish(MaterialsCutContentResp response) {
                onUi(() -> {
                    showState(false, response.getContentList() == null || response.getContentList().isEmpty()
                        ? getString(R.string.result_empty) : null);
                    if (response.getContentList() != null) {
                        stickers.addAll(response.getContentList());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void download(MaterialsCutContent content) {
        MaterialsDownLoadEvent event = new MaterialsDownLoadEvent();
        event.setMaterialsId(content.getContentId());
        MaterialsCloudDataManager.getDownLoadUrlById(event, new Listener<MaterialsDownLoadUrlResp>() {
            @Override
            public void onFinish(MaterialsDownLoadUrlResp response) {
                MaterialsDownloadResourceEvent resource = new MaterialsDownloadResourceEvent();
                resource.setContext(requireContext().getApplicationContext());
                resource.setUrl(response.getDownloadUrl());
                resource.setContentId(content.getContentId());
                resource.setContentName(content.getContentName());
                resource.setContentType(content.getType());
                resource.setChecksum(content.getChecksum());
                MaterialsCloudDataManager.downloadResource(resource, new MaterialsDownloadListener() {
                    @Override
                    public void onDownloadExists(File file) {
                        onDecompressionSuccess(file.getPath());
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                    }

                    @Override
                    public void onDecompressionSuccess(String outFilePath) {
                        onUi(() -> addSticker(outFilePath));
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed(Exception exception) {
                        onError(exception);
                    }
                });
            }
        });
    }

    /** Adds the downloaded sticker from the playhead on the first sticker lane free there. */
    private void addSticker(String path) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (editor == null) {
            return;
        }
        long now = editor.getTimeLine().getCurrentTime();
        HVEStickerLane lane = LaneSizeCheckUtils.getStickerFreeLan(editor, now, now + DEFAULT_DURATION);
        HVEVisibleAsset asset = new HVEVisibleAsset(lane.getEditorReference(), path, DEFAULT_DURATION,
            HVEAsset.HVEAssetType.STICKER);
        new AddStickerAction(ActionType.ADD_STICKER, lane, asset, now, now + DEFAULT_DURATION).execute();
    }

    private void showState(boolean loading, String error) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(error == null ? View.GONE : View.VISIBLE);
        errorText.setText(error);
    }

    private void onUi(Runnable runnable) {
        mainHandler.post(() -> {
            if (isAdded() && getView() != null) {
                runnable.run();
            }
        });
    }

    /** Network answers; an error shows the tap-to-retry message. */
    private abstract class Listener<T> implements MaterialsCallBackListener<T> {
        @Override
        public void onUpdate(T response) {
            onFinish(response);
        }

        @Override
        public void onError(Exception exception) {
            onUi(() -> showState(false, getString(R.string.result_illegal)));
        }
    }
}
