/*
 * Two fragment styles, chosen by which layout id a subclass overrides: a page returns getLayoutId,
 * a panel returns getContentViewId. If both are set, the page wins in onCreateView and in
 * onViewCreated. onAttach fills the shared fields (context, activity, factory, the shared
 * EditActionHandler and the timeline duration) before any view exists, so every init hook can use
 * them. All hooks are empty by default.
 */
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
    /**
     * Empty by default; overriding it is how a fragment reacts to being removed from the menu
     * stack.
     */
    public void onRemoved() {
    }

    // Page template (a fragment that names its layout in getLayoutId): the host's context and
    // activity, a view model factory, and the steps run once its view exists.
    protected int statusBarColor;

    protected Context context;

    protected FragmentActivity activity;

    protected ViewModelProvider.Factory factory;

    // Panel hooks: a panel naming its layout (getContentViewId) is inflated here, then its
    // initView, initObject, initData, initEvent and initViewModelObserve run in that order.
    protected EditActionHandler viewModel;
    protected int navigationBarColor;
    /** The timeline's length (ms) when the panel opened. */
    protected long totalDuration;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = requireActivity();
        this.factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication());
        // Scoped to the host activity, so all fragments of one activity share the same
        // EditActionHandler instance.
        viewModel = new ViewModelProvider(requireActivity()).get(EditActionHandler.class);
        // With no editor open, totalDuration keeps its current value, which is 0 for a newly
        // created fragment.
        if (EditorHolder.getInstance().getEditor() != null) {
            totalDuration = EditorHolder.getInstance().getEditor().getTimeLine().getDuration();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page layout is checked first; with neither id set, the Fragment default view
        // creation applies. The view is inflated with attachToRoot false because the fragment
        // manager adds it to the container.
        int layout = getLayoutId() != 0 ? getLayoutId() : getContentViewId();
        return layout == 0 ? super.onCreateView(inflater, container, savedInstanceState)
            : inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The branch matches onCreateView, so the hooks that run belong to the layout actually
        // inflated; initData is the one hook both sequences share.
        if (getLayoutId() != 0) {
            initArguments();
            bindViews(view);
            initPage();
            initData();
            initListeners();
        } else if (getContentViewId() != 0) {
            initView(view);
            initObject();
            initData();
            initEvent();
            initViewModelObserve();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Called on every stop, for panels as well as pages.
        onPageStop();
    }

    /** The page's layout; 0 for a fragment that makes its own view. */
    public int getLayoutId() {
        return 0;
    }

    public int getTitleRes() {
        return 0;
    }

    public void initArguments() {
    }

    public void bindViews(View view) {
    }

    public void initPage() {
    }

    /**
     * The panel layout, used only when getLayoutId returns 0; 0 here means the fragment is not a
     * panel.
     */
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

    public void initListeners() {
    }

    public void onPageStop() {
    }

    protected void initEvent() {
    }

    protected void initViewModelObserve() {
    }

    public void onBackPressed() {
    }
}
