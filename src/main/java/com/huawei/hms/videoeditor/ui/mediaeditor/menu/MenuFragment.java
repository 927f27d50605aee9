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
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;

/**
 * The editor screen's edit menu (EditMenuContentLayout, which VideoClipsActivity fills). A text
 * that a text panel added is sought to and then opened in it for editing.
 */
public class MenuFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_menu, container, false);
    }

    /** A text panel added asset: the timeline goes to its start, then it opens for editing. */
    public static void onWordAdded(FragmentActivity activity, HVEWordAsset asset) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.edit_menu_content);
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (fragment instanceof MenuFragment && editor != null && asset != null) {
            editor.seekTimeLine(asset.getStartTime(), new WordAssetSeekCallback(new EditMenuHost((MenuFragment) fragment), asset));
        }
    }

    public static EditMenuContentLayout getMenuController(MenuFragment fragment) {
        return (EditMenuContentLayout) fragment.requireView();
    }

    public static EditPanelController getEditPanel(MenuFragment fragment) {
        return new ViewModelProvider(fragment.requireActivity()).get(EditPanelController.class);
    }

    public static Activity getHostActivity(MenuFragment fragment) {
        return fragment.requireActivity();
    }

    /** MenuObserver's index of the shown menu: logged. */
    public static void onMenuIndexChanged(Integer index) {
        SmartLog.d("MenuFragment", "menu index " + index);
    }
}
