/*
 * onScrolled stores the scroll direction and the last visible item in the fragment.
 * onScrollStateChanged reads them once scrolling settles, and only when every condition holds does
 * it mark a load as running, move to the next page and ask the view model for it.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.texttemplate.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads a template page's next page once the grid is dragged up to its last item and more exist.
 */
public final class TemplateScrollListener extends RecyclerView.OnScrollListener {
    private final TextTemplateItemFragment fragment;

    public TemplateScrollListener(TextTemplateItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy means the content moved up, that is, the user dragged towards later items.
        TextTemplateItemFragment.setScrollingUp(fragment, dy > 0);
        // With any other layout manager, the last stored position stays as it was.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            TextTemplateItemFragment.setLastVisiblePosition(fragment,
                ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition());
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Example: with 30 items, a load starts only if the last visible position is at least 29,
        // the grid is idle, the last scroll went down the list, more pages exist and no load is
        // already running.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !TextTemplateItemFragment.isScrollingUp(fragment)
            || !TextTemplateItemFragment.hasMorePages(fragment) || TextTemplateItemFragment.isLoadingMore(fragment)
            || TextTemplateItemFragment.getLastVisiblePosition(fragment)
                < TextTemplateItemFragment.getAdapter(fragment).getItemCount() - 1) {
            return;
        }
        // Set before the request so that repeated idle events cannot ask for the same page twice;
        // the observers clear it when data or an error arrives.
        TextTemplateItemFragment.setLoadingMore(fragment, true);
        // The returned value is not used; the page after the increment is read back for the
        // request.
        TextTemplateItemFragment.getAndIncrementPage(fragment);
        TextTemplateItemFragment.getMaterialsViewModel(fragment).loadMaterials(
            TextTemplateItemFragment.getColumnContent(fragment), TextTemplateItemFragment.getCurrentPage(fragment));
    }
}
