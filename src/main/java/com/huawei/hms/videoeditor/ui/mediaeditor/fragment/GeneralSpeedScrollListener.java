/*
 * Watches the speed list's scrolling to load further pages and to report the first visible
 * materials once. onScrolled records the latest direction and makes the one-time report.
 * onScrollStateChanged reads that direction when scrolling stops to decide whether to fetch the
 * next page.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

class GeneralSpeedScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Holds whether the last onScrolled had dx > 0. A dx of zero or less resets it to false, which
     * blocks a page load.
     */
    private boolean scrollingDown = false;
    public final GeneralSpeedFragment fragment;

    public GeneralSpeedScrollListener(GeneralSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Load the next page once scrolling stops at the last item.
        if (GeneralSpeedFragment.hasNextPage(this.fragment) && linearLayoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1 && this.scrollingDown && GeneralSpeedFragment.getCurrentIndex(this.fragment) > 0) {
            // prepareNextPage runs first, and the current index and page number are read only
            // after it returns. The entry at that index is cast to MaterialsCutContent and sent
            // with the page.
            GeneralSpeedFragment.prepareNextPage(this.fragment);
            GeneralSpeedFragment.getSpeedViewModel(this.fragment).loadMaterials((MaterialsCutContent) GeneralSpeedFragment.getContentList(this.fragment).get(GeneralSpeedFragment.getCurrentIndex(this.fragment)), Integer.valueOf(GeneralSpeedFragment.getCurrentPage(this.fragment)));
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.scrollingDown = dx > 0;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int childCount = linearLayoutManager.getChildCount();
            // Report the first visible items only once.
            if (linearLayoutManager.findFirstVisibleItemPosition() == -1 || childCount <= 0 || GeneralSpeedFragment.getContentList(this.fragment) == null || GeneralSpeedFragment.getContentList(this.fragment).size() <= 0 || GeneralSpeedFragment.isExposed(this.fragment)) {
                return;
            }
            // The flag is set before reporting, so later scroll events return at the guard above
            // even if this pass reports nothing.
            GeneralSpeedFragment.setExposed(this.fragment, true);
            // childCount is capped at the list size so get(index) stays in range. For example, 8
            // children over a 5-item list give a cap of 5.
            if (childCount > GeneralSpeedFragment.getContentList(this.fragment).size()) {
                childCount = GeneralSpeedFragment.getContentList(this.fragment).size();
            }
            // The loop skips index 0 and the last capped index. With childCount 5 it reports
            // entries 1, 2 and 3, and a childCount of 2 or less reports none.
            for (int index = 1; index < childCount - 1; index++) {
                MaterialsCutContent materialsCutContent = (MaterialsCutContent) GeneralSpeedFragment.getContentList(this.fragment).get(index);
                GeneralSpeedFragment.getSpeedAdapter(this.fragment).addExposedMaterial(materialsCutContent);
            }
        }
    }
}
