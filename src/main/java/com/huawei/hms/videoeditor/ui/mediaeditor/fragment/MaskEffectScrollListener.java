/*
 * Drives paging and first-screen tracking for the mask list. onScrolled records the scroll
 * direction in scrollingDown. Once per fragment, while the list has items, it also registers the
 * contents of the first visible screen with the adapter. onScrollStateChanged reads scrollingDown
 * when scrolling stops, and requests the next page if more pages exist and the last item is fully
 * visible. Because the two callbacks share scrollingDown, the last onScrolled call before the list
 * goes idle decides whether a page loads.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

class MaskEffectScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Set from dx > 0, the horizontal offset of the latest scroll step. A dx of zero or less makes
     * it false.
     */
    private boolean scrollingDown = false;
    public final MaskEffectFragment fragment;

    public MaskEffectScrollListener(MaskEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (!MaskEffectFragment.hasNextPage(fragment) || linearLayoutManager == null) {
            return;
        }
        // Compares the last fully visible position with itemCount - 1. For example, with 20 items,
        // position 19 must be completely on screen.
        boolean lastItemVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition() == (linearLayoutManager.getItemCount() - 1);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemVisible && scrollingDown) {
            // A loadIndex of zero or less requests nothing. Otherwise the page counter is
            // increased first, so the request sends the new page number together with the content
            // item at loadIndex.
            if (MaskEffectFragment.getLoadIndex(fragment) > 0) {
                MaskEffectFragment.increasePage(fragment);
                MaskEffectFragment.getMaskViewModel(fragment)
                        .loadContentPage((MaterialsCutContent) MaskEffectFragment.getContentList(fragment)
                                        .get(MaskEffectFragment.getLoadIndex(fragment)),
                                Integer.valueOf(MaskEffectFragment.getCurrentPage(fragment)));
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollingDown = dx > 0;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        int childCount = linearLayoutManager.getChildCount();
        // -1 means no item is visible yet, for example before the first layout. Either case exits
        // without marking the first screen as handled.
        if (linearLayoutManager.findFirstVisibleItemPosition() == -1 || childCount <= 0) {
            return;
        }
        if (!MaskEffectFragment.isFirstScreenHandled(fragment) && MaskEffectFragment.getContentList(fragment).size() > 0) {
            MaskEffectFragment.setFirstScreenHandled(fragment, true);
            // The loop stops before childCount - 1, so with 6 child views, items 0 to 4 are added.
            // Content-list entries are read from index 0 in step with the loop.
            for (int i = 0; i < childCount - 1; i++) {
                MaterialsCutContent item = (MaterialsCutContent) MaskEffectFragment.getContentList(fragment).get(i);
                MaskEffectFragment.getMaskAdapter(fragment).addFirstScreenContent(item);
            }
        }
    }
}
