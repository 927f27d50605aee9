/*
 * Shows one column of text template materials as a four-column grid, loading pages and downloading
 * single items through a MaterialsViewModel. newInstance stores the column id, path and type in
 * the arguments, and initPage reads them back into columnContent. initPage also uses recyclerView,
 * so bindViews must run before it, and initData and initListeners need the view models and adapter
 * that initPage creates. Results come back through LiveData observers registered in initData and
 * initListeners, and the public static methods forward to the private handlers. The handlers
 * update contentList and then notify the adapter.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arguments.BundleReader;

import com.huawei.hms.videoeditor.sdk.hianalytics.DottingBean;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HianalyticsEvent10006;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.MaterialsViewModel;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils2;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtil;
import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuObserver;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.TextsClickListener;
import com.huawei.hms.videoeditor.ui.materials.MaterialsAdapter;
import com.huawei.hms.videoeditor.ui.materials.MaterialsUtils;
import com.huawei.hms.videoeditor.ui.materials.WordTemplateViewModel;

import java.util.ArrayList;
import java.util.List;

public class TextTemplateItemFragment extends BaseFragment {
    private static final String TAG = "TextTemplateItemFragment";
    /**
     * Identifies the column for every loadMaterials call; it is filled from the fragment arguments
     * in initPage, so it stays empty until then.
     */
    private final MaterialsCutContent columnContent = new MaterialsCutContent();

    private RecyclerView recyclerView;

    private RelativeLayout errorLayout;

    private TextView errorText;

    private ConstraintLayout loadingLayout;

    private LoadingIndicatorView indicatorView;

    private MaterialsViewModel materialsViewModel;

    private WordTemplateViewModel wordTemplateViewModel;

    /**
     * Written only by updateHasMore and read only through hasMorePages.
     */
    private boolean hasMore = false;

    private MaterialsAdapter adapter;

    private int lastVisiblePosition;

    /**
     * Zero-based index of the page being requested. Zero means the first page, which decides in
     * showToast, retryLoad and updateContents whether the full-page spinner is hidden or shown and
     * whether the list is cleared. In this class it only advances through getAndIncrementPage.
     */
    private int currentPage = 0;

    /**
     * Read and written only through isLoadingMore and setLoadingMore.
     */
    private boolean loadingMore = false;

    private boolean scrollingUp;

    /**
     * Items the grid shows, created in initPage and passed to the adapter; handlers change it in
     * place and then call a notify method on the adapter.
     */
    private List<MaterialsCutContent> contentList;

    // Static accessors used by the observers and listeners of this page.
    public static MaterialsAdapter getAdapter(TextTemplateItemFragment fragment) {
        return fragment.adapter;
    }

    public static List getContentList(TextTemplateItemFragment fragment) {
        return fragment.contentList;
    }

    public static int getLastVisiblePosition(TextTemplateItemFragment fragment) {
        return fragment.lastVisiblePosition;
    }

    public static FragmentActivity getFragmentActivity(TextTemplateItemFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getHostActivity(TextTemplateItemFragment fragment) {
        return fragment.activity;
    }

    public static boolean isLoadingMore(TextTemplateItemFragment fragment) {
        return fragment.loadingMore;
    }

    public static boolean hasMorePages(TextTemplateItemFragment fragment) {
        return fragment.hasMore;
    }

    public static int getCurrentPage(TextTemplateItemFragment fragment) {
        return fragment.currentPage;
    }

    // Returns the current page, then moves on to the next one.
    public static int getAndIncrementPage(TextTemplateItemFragment fragment) {
        // Post-increment: with currentPage at 0 this returns 0 and leaves the field at 1.
        return fragment.currentPage++;
    }

    public static MaterialsCutContent getColumnContent(TextTemplateItemFragment fragment) {
        return fragment.columnContent;
    }

    public static MaterialsViewModel getMaterialsViewModel(TextTemplateItemFragment fragment) {
        return fragment.materialsViewModel;
    }

    public static boolean isScrollingUp(TextTemplateItemFragment fragment) {
        return fragment.scrollingUp;
    }

    public static WordTemplateViewModel getWordTemplateViewModel(TextTemplateItemFragment fragment) {
        return fragment.wordTemplateViewModel;
    }

    /**
     * Returns the value it stored so a caller can assign and use it in one expression; the two
     * setters below do the same.
     */
    public static int setLastVisiblePosition(TextTemplateItemFragment fragment, int lastVisiblePosition) {
        fragment.lastVisiblePosition = lastVisiblePosition;
        return lastVisiblePosition;
    }

    public static boolean setScrollingUp(TextTemplateItemFragment fragment, boolean scrollingUp) {
        fragment.scrollingUp = scrollingUp;
        return scrollingUp;
    }

    public static boolean setLoadingMore(TextTemplateItemFragment fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
        return loadingMore;
    }

    public static void startDownload(TextTemplateItemFragment fragment, MaterialsDownLoadUrlResp resp,
            MaterialsCutContent content, int position, int dataPosition) {
        fragment.downloadWithUrl(resp, content, position, dataPosition);
    }

    // Returns the given time unchanged.
    public static long keepTimestamp(TextTemplateItemFragment fragment, long time) {
        return time;
    }

    public static void onHasMoreChanged(TextTemplateItemFragment fragment, Boolean hasMore) {
        fragment.updateHasMore(hasMore);
    }

    public static void onErrorLayoutClick(TextTemplateItemFragment fragment, View view) {
        fragment.retryLoad(view);
    }

    public static void onToastMessage(TextTemplateItemFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void invokeLogProgress(MaterialsDownloadState materialsDownloadState) {
        logProgress(materialsDownloadState);
    }

    public static void onUnpackFailed(TextTemplateItemFragment fragment, MaterialsDownloadState materialsDownloadState) {
        fragment.handleUnpackFailed(materialsDownloadState);
    }

    public static void onLoadError(TextTemplateItemFragment fragment, String message) {
        fragment.showError(message);
    }

    public static void onContentsLoaded(TextTemplateItemFragment fragment, List list) {
        fragment.updateContents(list);
    }

    public static void onDownloadSuccess(TextTemplateItemFragment fragment, MaterialsDownloadState materialsDownloadState) {
        fragment.handleDownloadSuccess(materialsDownloadState);
    }

    /**
     * initPage reads the id and path back under these same keys, so renaming a key here breaks the
     * lookup there.
     */
    public static TextTemplateItemFragment newInstance(MaterialsCutContent materialsCutContent) {
        Bundle bundle = new Bundle();
        bundle.putString("columnId", materialsCutContent.getContentId());
        bundle.putString("columnPath", materialsCutContent.getLocalPath());
        bundle.putInt("columnType", materialsCutContent.getType());
        TextTemplateItemFragment fragment = new TextTemplateItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras, so view models built with the factory in initPage get no
        // default arguments from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        this.statusBarColor = R.color.color_20;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the ids looked up in bindViews, or those fields stay null.
        return R.layout.fragment_add_sticker_page;
    }

    @Override
    public void initArguments() {
    }

    @Override
    public void initData() {
        // Shows the full-page spinner before the first request, which uses page 0 on a fresh
        // fragment. The observers are added after the request, but LiveData gives a newly active
        // observer its latest value, so an early result is not lost.
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.indicatorView.show();
        this.materialsViewModel.loadMaterials(this.columnContent, this.currentPage);
        this.materialsViewModel.getPageData().observe(this, new TemplateObserver(this, 0));
        this.materialsViewModel.getLoadMoreState().observe(this, new TemplateActionObserver(this, 0));
        this.materialsViewModel.getErrorMessage().observe(this, new TemplateObserver(this, 1));
    }

    @Override
    public void initListeners() {
        this.errorLayout.setOnClickListener(new TextsClickListener(this, 2));
        this.recyclerView.addOnScrollListener(new TemplateScrollListener(this));
        this.adapter.setOnItemClickListener(new TemplateItemClickListener(this));
        this.materialsViewModel.getDownloadProgress().observe(this, new MenuObserver(1));
        this.materialsViewModel.getDownloadSuccess().observe(this, new TemplateActionObserver(this, 1));
        this.materialsViewModel.getDownloadFail().observe(this, new TemplateObserver(this, 2));
        this.materialsViewModel.getToastMessage().observe(this, new TemplateActionObserver(this, 2));
    }

    @Override
    public int getTitleRes() {
        return 0;
    }


    @Override
    public void initPage() {
        final BundleReader bundle = new BundleReader(getArguments());
        this.columnContent.setContentId(bundle.getString("columnId"));
        this.columnContent.setLocalPath(bundle.getString("columnPath"));
        this.columnContent.setType(bundle.getType());
        // Scoped to the parent fragment so the selected template is shared beyond this page;
        // requireParentFragment throws IllegalStateException if this fragment is not nested.
        // materialsViewModel below is scoped to this fragment, so each column keeps its own
        // loading and download state.
        this.wordTemplateViewModel = new ViewModelProvider(requireParentFragment(), factory).get(WordTemplateViewModel.class);
        this.materialsViewModel = new ViewModelProvider(this, factory).get(MaterialsViewModel.class);
        this.contentList = new ArrayList();
        this.adapter = new MaterialsAdapter(this.context, this.contentList, R.layout.adapter_add_sticker_item);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 4);
        // The decoration adds 8dp spacing both ways; it is added only when none exists, so calling
        // initPage again on the same RecyclerView does not stack spacing.
        if (this.recyclerView.getItemDecorationCount() == 0) {
            this.recyclerView.addItemDecoration(new com.huawei.hms.videoeditor.ui.common.view.decoration.GridSpaceItemDecoration(DensityUtils2.dp2Px(this.context, 8.0f), DensityUtils2.dp2Px(this.context, 8.0f), ContextCompat.getColor(this.context, R.color.transparent)));
        }
        // With no item animator, the notify calls in the handlers redraw items without change
        // animations.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onPageStop() {
        getActivity();
    }

    @Override
    public void bindViews(View view) {
        this.recyclerView = view.findViewById(R.id.pager_recycler_view);
        this.errorLayout = view.findViewById(R.id.error_layout);
        this.errorText = view.findViewById(R.id.error_text);
        this.loadingLayout = view.findViewById(R.id.loading_layout);
        this.indicatorView = view.findViewById(R.id.indicator);
    }

    private void updateHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    private static void logProgress(MaterialsDownloadState materialsDownloadState) {
        // Logs the progress value after the "progress:" prefix at debug level.
        SmartLog.d(TAG, MaterialsUtils.createBuilder("progress:").append(materialsDownloadState.getProgress()).toString());
    }

    private void showToast(String message) {
        // The spinner only covers the first page, so it is hidden only when currentPage is 0.
        if (this.currentPage == 0) {
            this.loadingLayout.setVisibility(View.GONE);
            this.indicatorView.hide();
        }
        ToastUtil.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports success to analytics and clears the adapter's downloading mark for the content id.
     * It replaces the list entry only if the position is in range and still holds the same content
     * id, because the list may have been cleared or reloaded since the download began. For
     * example, a result for position 5 is dropped when the list now has 3 items. If the updated
     * item is the adapter's selected one, it is published to wordTemplateViewModel.
     */
    private void handleDownloadSuccess(MaterialsDownloadState materialsDownloadState) {
        HianalyticsEvent10006.postEvent(materialsDownloadState.getContent(), true, 0);
        SmartLog.d(TAG, "success:" + materialsDownloadState.getContent().getLocalPath());
        this.adapter.removeDownloading(materialsDownloadState.getContentId());
        int position = materialsDownloadState.getPosition();
        if (position < 0 || position >= this.contentList.size() || !materialsDownloadState.getContentId().equals(this.contentList.get(position).getContentId())) {
            return;
        }
        this.contentList.set(position, materialsDownloadState.getContent());
        this.adapter.notifyDataSetChanged();
        if (position == this.adapter.getSelectPosition()) {
            this.wordTemplateViewModel.setSelectedContent(this.contentList.get(position));
        }
    }

    /**
     * Unlike success, this uses the data position and refreshes only the one changed item. The
     * downloading mark is always cleared, and the toast and the failure analytics event are always
     * sent, even when the bounds or id check fails.
     */
    private void handleUnpackFailed(MaterialsDownloadState materialsDownloadState) {
        this.adapter.removeDownloading(materialsDownloadState.getContentId());
        int dataPosition = materialsDownloadState.getDataPosition();
        if (dataPosition >= 0 && dataPosition < this.contentList.size() && materialsDownloadState.getContentId().equals(this.contentList.get(dataPosition).getContentId())) {
            this.contentList.set(dataPosition, materialsDownloadState.getContent());
            this.adapter.notifyItemChanged(dataPosition);
        }
        ToastUtil.makeText(this.activity, getString(R.string.result_illegal), Toast.LENGTH_SHORT).show();
        HianalyticsEvent10006.postEvent(materialsDownloadState.getContent(), false, 0);
    }

    /**
     * Re-requests the current page, not page 0, so a retry after a later page failed asks for that
     * page again. The error view is swapped for the spinner only on the first page.
     */
    private void retryLoad(View view) {
        if (this.currentPage == 0) {
            this.errorLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.indicatorView.show();
        }
        this.materialsViewModel.loadMaterials(this.columnContent, this.currentPage);
    }

    /**
     * Copies the URL and encryption key onto the content before the request and marks it as
     * downloading in the adapter first, so the adapter's downloading state is set before any
     * result arrives.
     */
    private void downloadWithUrl(MaterialsDownLoadUrlResp materialsDownLoadUrlResp, MaterialsCutContent materialsCutContent, int position, int dataPosition) {
        String downloadUrl = materialsDownLoadUrlResp.getDownloadUrl();
        SmartLog.i(TAG, "downloadUrl value is : " + downloadUrl);
        materialsCutContent.setDownloadUrl(downloadUrl);
        materialsCutContent.setEncryptionKey(materialsDownLoadUrlResp.getEncryptionKey());
        this.adapter.addDownloading(materialsCutContent);
        this.materialsViewModel.downloadMaterial(position, dataPosition, materialsCutContent);
    }

    /**
     * On the first page it records the request success time, hides the spinner and clears the list
     * so stale items are dropped. Items are added only if at least one incoming item is missing,
     * judged with MaterialsCutContent equals. A page delivered again is then ignored, but a partly
     * new page is added whole. An empty list always counts as contained, so nothing is added.
     */
    private void updateContents(List list) {
        if (this.currentPage == 0) {
            DottingBean.getInstance().setRequestSuccessTime(System.currentTimeMillis());
            this.loadingLayout.setVisibility(View.GONE);
            this.indicatorView.hide();
            this.contentList.clear();
        }
        if (!this.contentList.containsAll(list)) {
            SmartLog.i(TAG, "materialsCutContents is not exist.");
            this.contentList.addAll(list);
            this.adapter.notifyDataSetChanged();
        } else {
            SmartLog.i(TAG, "materialsCutContents is exist.");
        }
    }

    private void showError(String message) {
        // The error view is shown only when there is a non-empty message and no items; errors
        // while items are already shown do not replace the grid.
        if (!TextUtils.isEmpty(message) && this.contentList.size() == 0) {
            this.loadingLayout.setVisibility(View.GONE);
            this.indicatorView.hide();
            this.errorText.setText(message);
            this.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
