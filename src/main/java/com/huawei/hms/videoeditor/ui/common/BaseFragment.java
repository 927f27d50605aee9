package com.huawei.hms.videoeditor.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;

/**
 * Base of the editor's panel fragments; told when the menu stack removes it.
 */
public class BaseFragment extends Fragment {
    public void onRemoved() {
    }

    // Panel hooks: a panel naming its layout (getContentViewId) is inflated here, then its
    // initView, initObject, initData, initEvent and initViewModelObserve run in that order.
    protected FragmentActivity activity;
    protected EditActionHandler viewModel;
    protected int navigationBarColor;
    /** The timeline's length (ms) when the panel opened. */
    protected long totalDuration;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = requireActivity();
        viewModel = new ViewModelProvider(requireActivity()).get(EditActionHandler.class);
        if (EditorHolder.getInstance().getEditor() != null) {
            totalDuration = EditorHolder.getInstance().getEditor().getTimeLine().getDuration();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getContentViewId() == 0 ? super.onCreateView(inflater, container, savedInstanceState)
            : inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContentViewId() != 0) {
            initView(view);
            initObject();
            initData();
            initEvent();
            initViewModelObserve();
        }
    }

    public int getContentViewId() {
        return 0;
    }

    public int getPanelMode() {
        return 0;
    }

    protected void initView(View view) {
    }

    protected void initObject() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    protected void initViewModelObserve() {
    }

    public void onBackPressed() {
    }
}
