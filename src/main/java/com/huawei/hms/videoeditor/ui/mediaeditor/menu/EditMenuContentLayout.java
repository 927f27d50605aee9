/*
 * Lays out a back label beside a horizontal RecyclerView. setMenus stores the host and a copy of
 * the first-level items. show copies a list into shownItems and sets a new EditMenuAdapter over
 * it, with a click listener tagged 1 for the second level and 0 for the first. The static click
 * handlers index into shownItems and either open an item's children or pass the item to the host;
 * goBack returns to the first level.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.mediaeditor.materialedit.MaterialEditParams;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit menu under the timeline: the first-level items, or the second level of one item (or of
 * the selected clip) with a back button before it.
 */
public class EditMenuContentLayout extends LinearLayout {
    private final TextView backView;
    private final RecyclerView menuView;
    private final List<EditMenuBean> primaryItems = new ArrayList<>();
    /**
     * The adapter holds this list, so it is refilled in place and a fresh adapter is set on each
     * change.
     */
    private final List<EditMenuBean> shownItems = new ArrayList<>();
    private boolean secondLevel;
    private VideoClipsActivity host;

    public EditMenuContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        backView = new TextView(context);
        backView.setText(R.string.back);
        backView.setTextColor(getResources().getColor(R.color.editor_text, null));
        backView.setPadding(24, 24, 24, 24);
        backView.setOnClickListener(new ControlClickListener(this, 2));
        addView(backView);
        menuView = new RecyclerView(context);
        menuView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(menuView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setMenus(VideoClipsActivity host, List<EditMenuBean> items) {
        this.host = host;
        primaryItems.clear();
        primaryItems.addAll(items);
        show(primaryItems, false);
    }

    /** Shows the second-level items of one menu, e.g. the selected clip's. */
    public void showSecondMenu(List<EditMenuBean> items) {
        show(items, true);
    }

    private void show(List<EditMenuBean> items, boolean second) {
        secondLevel = second;
        backView.setVisibility(second ? View.VISIBLE : View.GONE);
        shownItems.clear();
        shownItems.addAll(items);
        EditMenuAdapter adapter = new EditMenuAdapter(getContext(), shownItems, R.layout.adapter_edit_menu_item, false);
        adapter.setItemClickListener(new EditMenuCallbackAdapter(second ? 1 : 0, this));
        menuView.setAdapter(adapter);
    }

    public List<EditMenuBean> getShownItems() {
        return shownItems;
    }

    public boolean canGoBack() {
        return secondLevel;
    }

    public void goBack() {
        // Returns to the first level, not to an earlier second level, and then tells the host;
        // setMenus must have run first, because host is read here.
        show(primaryItems, false);
        host.onMenuBack();
    }

    public static void handleTabItemClick(EditMenuContentLayout layout, int kind, int index) {
        if (layout.suspended) {
            return;
        }
        EditMenuBean item = layout.shownItems.get(index);
        // A leaf goes to the host; an item with children opens them as a second level with the
        // back label, so an item with 3 children shows those 3. An index outside shownItems throws
        // IndexOutOfBoundsException.
        if (item.getChildren().isEmpty()) {
            layout.host.onMenuItemClick(item);
        } else {
            layout.show(item.getChildren(), true);
        }
    }

    public static void handleMenuItemClick(EditMenuContentLayout layout, int kind, int index) {
        if (layout.suspended) {
            return;
        }
        // Unlike handleTabItemClick, this passes the item to the host whether or not it has
        // children.
        layout.host.onMenuItemClick(layout.shownItems.get(index));
    }

    public static void onContentClick(EditMenuContentLayout layout, View v) {
        // Goes back whatever view was clicked.
        layout.goBack();
    }

    /** A material opens for editing: it becomes the selected one (MenuFragment shows its group). */
    public void openMaterialEdit(MaterialEditParams params) {
        // The controller comes from the host activity's ViewModelProvider, so it is the same
        // instance the fragments of that activity get.
        new ViewModelProvider(host).get(EditPanelController.class).getSelectedAssetData().setValue(params.getAsset());
    }

    /**
     * False at first, so clicks are handled until setSuspended(true) is called.
     */
    private boolean suspended;

    /** The first-level items. */
    public List<EditMenuBean> getMenuItems() {
        return primaryItems;
    }

    /** A suspended menu (hidden while a panel shows) takes no clicks. */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
