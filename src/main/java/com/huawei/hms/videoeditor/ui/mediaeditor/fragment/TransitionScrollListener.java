/*
 * Loads the next page of transitions when the user stops at the end of the list after scrolling
 * forward, and reports the list's first display to analytics once. onScrolled records the
 * direction of the last step, and onScrollStateChanged reads it when scrolling settles.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HianalyticsEvent10007;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class TransitionScrollListener extends RecyclerView.OnScrollListener {
    /**
     * True when the last onScrolled step had a positive dx.
     */
    private boolean isScrollingDown = false;

    public final TransitionPanelFragment panelFragment;

    public TransitionScrollListener(TransitionPanelFragment panelFragment) {
        this.panelFragment = panelFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // A page is requested only if more pages exist, scrolling is idle, the last completely
        // visible item is the last adapter position and the last scroll moved forward.
        if (TransitionPanelFragment.hasMorePages(panelFragment)) {
            if (layoutManager != null
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && isScrollingDown) {
                // The page counter is increased before the request, so loadContentPage receives
                // the new page number for the currently selected column.
                TransitionPanelFragment.increasePage(panelFragment);
                TransitionPanelFragment.getTransitionViewModel(panelFragment).loadContentPage(
                        TransitionPanelFragment.getColumnList(panelFragment)
                                .get(TransitionPanelFragment.getColumnIndex(panelFragment)),
                        TransitionPanelFragment.getCurrentPage(panelFragment));
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only dx is checked; a step with dx of zero or less counts as not forward.
        isScrollingDown = dx > 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int childCount = layoutManager.getChildCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Fires once, because the flag is set before posting, and only when items are laid out and
        // the list holds more than one entry; the event carries the second list entry, the visible
        // child count and the current time.
        if (firstVisibleItemPosition != -1 && childCount > 0
                && !TransitionPanelFragment.isEventReported(panelFragment)
                && TransitionPanelFragment.getTransitionList(panelFragment).size() > 1) {
            TransitionPanelFragment.setEventReported(panelFragment, true);
            SmartLog.w("TransitionPanelFragment", "HianalyticsEvent10007 postEvent");
            HianalyticsEvent10007.postEvent(
                TransitionPanelFragment.getTransitionList(panelFragment).get(1),
                childCount,
                System.currentTimeMillis(),
                true,
                200);
        }
    }
}
