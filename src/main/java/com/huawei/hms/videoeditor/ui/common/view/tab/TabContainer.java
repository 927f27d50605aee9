/*
 * Builds one TextView per TabInfo in a horizontal row and keeps the list and the selected index in
 * step. setTabs replaces all tabs and clears the selection, and select recolours every tab and
 * notifies the listener.
 */
package com.huawei.hms.videoeditor.ui.common.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.videoeditor.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one title each; a tap selects its tab and tells the listener its position, the
 * tab and the tab selected before it (null: none).
 */
public class TabContainer extends LinearLayout {
    private final List<TabInfo> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * -1 means no tab is selected; it is the value before the first select and after each setTabs.
     */
    private int selected = -1;

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<TabInfo> infos) {
        removeAllViews();
        tabs.clear();
        tabs.addAll(infos);
        selected = -1;
        for (int i = 0; i < infos.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(infos.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            // The padding is 24 raw pixels, not dp.
            tab.setPadding(24, 0, 24, 0);
            // The loop index is copied into an effectively final local, so each click listener
            // captures its own position.
            int position = i;
            tab.setOnClickListener(v -> select(position));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void select(int position) {
        // Read before selected is overwritten, so the listener can get the old tab. Selecting the
        // same position twice reports that tab as both the tab and the last tab.
        TabInfo last = selected < 0 ? null : tabs.get(selected);
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getContext().getColor(i == position ? R.color.clips_text_selected : R.color.clips_text));
        }
        if (listener != null) {
            listener.onTabSelected(position, tabs.get(position), last);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, Object tab, Object lastTab);
    }
}
