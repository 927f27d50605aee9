/*
 * Loads further pages of bubble materials as the grid reaches its end, and queues the first screen
 * of materials once. onScrolled loads the next page when a downward scroll shows the last item,
 * and it sets loadedByScroll. onScrollStateChanged loads when the scroll settles on the last item,
 * but only while that flag is false. The shared state is the fragment's page counter, next-page
 * flag, loadedByScroll and firstScreenLoaded, all reached through static accessors.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class BubbleScrollListener extends RecyclerView.OnScrollListener {
    public final EditTextBubblesFragment fragment;

    public BubbleScrollListener(EditTextBubblesFragment editTextBubblesFragment) {
        this.fragment = editTextBubblesFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Paging is only considered once the scroll is idle and the adapter holds at least a full
        // page.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && EditTextBubblesFragment.getAdapter(this.fragment).getItemCount() >= EditTextBubblesFragment.getAdapter(this.fragment).getPageSize()) {
            // The cast needs a GridLayoutManager; any other layout manager throws
            // ClassCastException.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (!EditTextBubblesFragment.isLoadedByScroll(this.fragment) && EditTextBubblesFragment.hasNextPage(this.fragment) && gridLayoutManager != null) {
                // Only a grid whose last visible item is its final item triggers a page. Example:
                // with 20 items and item 19 visible, the next page loads; with item 17 last
                // visible, nothing happens.
                if (gridLayoutManager.findLastVisibleItemPosition() == gridLayoutManager.getItemCount() - 1) {
                    EditTextBubblesFragment.increasePage(this.fragment);
                    this.fragment.viewModel.loadMaterials(EditTextBubblesFragment.getCurrentPage(this.fragment));
                    EditTextBubblesFragment.setLoadedByScroll(this.fragment, false);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (EditTextBubblesFragment.hasNextPage(this.fragment) && gridLayoutManager != null) {
            // dy > 0 limits this to downward scrolls, so reaching the end while scrolling up
            // doesn't load a page.
            if (gridLayoutManager.findLastVisibleItemPosition() == gridLayoutManager.getItemCount() - 1 && dy > 0) {
                EditTextBubblesFragment.increasePage(this.fragment);
                this.fragment.viewModel.loadMaterials(EditTextBubblesFragment.getCurrentPage(this.fragment));
                // Marking the load as scroll-driven keeps onScrollStateChanged from loading again
                // when this scroll goes idle.
                EditTextBubblesFragment.setLoadedByScroll(this.fragment, true);
            }
        }
        if (gridLayoutManager != null) {
            int childCount = gridLayoutManager.getChildCount();
            // The first-screen step runs once, after the grid has laid out children and the
            // materials list holds items; firstScreenLoaded blocks repeats.
            if (gridLayoutManager.findFirstVisibleItemPosition() != -1 && childCount > 0 && !EditTextBubblesFragment.isFirstScreenLoaded(this.fragment) && EditTextBubblesFragment.getMaterialsList(this.fragment).size() > 0) {
                EditTextBubblesFragment.setFirstScreenLoaded(this.fragment, true);
                // Queues the materials at indexes 0 to childCount - 2; with 6 children, that is
                // indexes 0 to 4.
                for (int index = 0; index < childCount - 1; index++) {
                    EditTextBubblesFragment.getAdapter(this.fragment).addPendingContent(EditTextBubblesFragment.getMaterialsList(this.fragment).get(index));
                }
            }
        }
    }
}
