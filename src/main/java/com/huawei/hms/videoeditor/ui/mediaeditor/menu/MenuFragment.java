/*
 * Shows the edit menu and keeps it in step with the activity-scoped view models it shares with the
 * preview fragment. onViewCreated registers observers on the secondary menu, the menu's
 * visibility, the text style, the panel state and the selected asset. The static handlers below
 * each take the fragment and a new value: they switch the second-level menu, hide the menu while a
 * panel shows and apply the style to the selected text. onWordAdded is the entry for a text panel:
 * it seeks the timeline first and leaves the rest to WordAssetSeekCallback.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.materials.WordStyleViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

/**
 * The editor screen's edit menu (EditMenuContentLayout, which VideoClipsActivity fills). A text
 * that a text panel added is sought to and then opened in it for editing. It follows the screen's
 * state: a selected asset shows its group, an open panel hides the menu, the text panel's style
 * goes to the selected text.
 */
public class MenuFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_menu, container, false);
    }

    /** A text panel added asset: the timeline goes to its start, then it opens for editing. */
    public static void onWordAdded(FragmentActivity activity, HVEWordAsset asset) {
        // Looks the menu up by its container id. If the fragment there is not a MenuFragment, or
        // there is no editor or no asset, nothing happens.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.edit_menu_content);
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (fragment instanceof MenuFragment && editor != null && asset != null) {
            // The asset opens only once the seek has finished, inside the callback.
            editor.seekTimeLine(asset.getStartTime(), new WordAssetSeekCallback(new EditMenuHost((MenuFragment) fragment), asset));
        }
    }

    public static EditMenuContentLayout getMenuController(MenuFragment fragment) {
        // The cast relies on the root of fragment_edit_menu being an EditMenuContentLayout;
        // requireView throws while no view exists.
        return (EditMenuContentLayout) fragment.requireView();
    }

    public static EditPanelController getEditPanel(MenuFragment fragment) {
        // Scoped to the activity, so this is the same instance the preview fragment uses.
        return new ViewModelProvider(fragment.requireActivity()).get(EditPanelController.class);
    }

    public static Activity getHostActivity(MenuFragment fragment) {
        return fragment.requireActivity();
    }

    /** MenuObserver's index of the shown menu: logged. */
    public static void onMenuIndexChanged(Integer index) {
        SmartLog.d("MenuFragment", "menu index " + index);
    }

    /**
     * Created with the fragment; changes to the menu's visibility go through it.
     */
    private final MenuVisibilityObserver visibilityObserver = new MenuVisibilityObserver(this);
    /**
     * The style the text panel pushed last; null until the first push.
     */
    private HVEWordStyle wordStyle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every observer uses the view's lifecycle, so it stops at onDestroyView; a live data that
        // already holds a value delivers it as soon as it is observed.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        EditPanelController editPanel = provider.get(EditPanelController.class);
        provider.get(EditMenuViewModel.class).getSecondaryMenu().observe(getViewLifecycleOwner(), new MenuFragmentObserver(this, 0));
        provider.get(MenuViewModel.class).getMenuVisible().observe(getViewLifecycleOwner(), new MenuFragmentObserver(this, 1));
        provider.get(WordStyleViewModel.class).getStyleLiveData().observe(getViewLifecycleOwner(), new MenuFragmentObserver(this, 2));
        editPanel.menuVisible.observe(getViewLifecycleOwner(), new MenuFragmentStateObserver(this, 0));
        editPanel.getSelectedAssetData().observe(getViewLifecycleOwner(), new MenuFragmentStateObserver(this, 1));
    }

    public static View getMenuContainer(MenuFragment fragment) {
        return fragment.getView();
    }

    /** The second-level menu to show: its items. */
    public static void onEditMenuChanged(MenuFragment fragment, EditMenuBean menu) {
        if (menu != null) {
            getMenuController(fragment).showSecondMenu(menu.getChildren());
        }
    }

    public static void onMenuVisibilityChanged(MenuFragment fragment, Boolean visible) {
        fragment.visibilityObserver.onChanged(visible);
    }

    /** While a panel shows (FragmentStackManager), the menu hides. */
    public static void onPanelStateChanged(MenuFragment fragment, Boolean panelShown) {
        // Inverts the panel state: true (a panel shows) sets the menu's visibility to false.
        new ViewModelProvider(fragment.requireActivity()).get(MenuViewModel.class).getMenuVisible().setValue(!panelShown);
    }

    /** A selected asset shows its group: a sound the audio one (id 2), a text the text one, else the clip one. */
    public static void onSelectedAssetChanged(MenuFragment fragment, HVEAsset asset) {
        // A cleared selection leaves the shown group as it is.
        if (asset == null) {
            return;
        }
        int id = asset instanceof HVEAudioAsset ? 2 : asset instanceof HVEWordAsset ? VideoClipsActivity.MENU_TEXT : VideoClipsActivity.MENU_CLIP;
        // The loop does not stop at a match, so if several items shared the id the last one would
        // be pushed; no match changes nothing.
        for (EditMenuBean item : getMenuController(fragment).getMenuItems()) {
            if (item.getId() == id) {
                new ViewModelProvider(fragment.requireActivity()).get(EditMenuViewModel.class).getSecondaryMenu().setValue(item);
            }
        }
    }

    /** No live data holds a text for the menu: logged. */
    public static void onTextChanged(MenuFragment fragment, String text) {
        SmartLog.d("MenuFragment", "text " + text);
    }

    /**
     * The text panel's style: its first value is the one the text already has; each later push of
     * that style goes to the selected text, one undo step each.
     */
    public static void onWordStyleChanged(MenuFragment fragment, HVEWordStyle style) {
        HVEAsset asset = getEditPanel(fragment).getSelectedAsset();
        // Styles are compared by reference. The first push finds wordStyle null and is only
        // stored. A later push of the same object is applied, while a new object is only stored
        // and is applied on its next push.
        if (style == fragment.wordStyle && asset instanceof HVEWordAsset) {
            ((HVEWordAsset) asset).setWordStyle(style);
        }
        fragment.wordStyle = style;
    }
}
