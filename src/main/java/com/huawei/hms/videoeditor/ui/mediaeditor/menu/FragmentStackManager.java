/*
 * Keeps a back stack of menu fragments added to one container view, alongside a content layout
 * that takes back navigation when the stack is empty. pushFragment records each fragment and adds
 * it through a transaction, ignoring a repeat of the same kind within a second. popFragment
 * removes the top fragment. Both post to the controller's menuVisible value, so a controller must
 * be set before either is called.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import java.util.Stack;

public class FragmentStackManager {
    private EditMenuContentLayout menuLayout = null;
    private final Stack<StackEntry> backStack;

    private final int containerId;

    private final FragmentManager fragmentManager;
    private EditPanelController listener;

    private long lastPushTime = 0;

    private int currentMenuId = -1;

    public FragmentStackManager(VideoClipsActivity hostActivity,
        int containerResourceId, EditMenuContentLayout menuLayout, EditPanelController listener) {
        backStack = new Stack<>();
        containerId = containerResourceId;

        this.menuLayout = menuLayout;
        fragmentManager = hostActivity.getSupportFragmentManager();
        this.listener = listener;
    }

    public void setListener(EditPanelController listener) {
        this.listener = listener;
    }

    /**
     * Returns true when a back step was taken, either a popped entry or the layout going back.
     * Returns false only when the stack is empty and the layout cannot go back.
     */
    public boolean popFragment() {
        if (backStack.isEmpty()) {
            // Try to let menuLayout handle the "back" event first, if it fails then
            // return `false`.
            if (menuLayout.canGoBack()) {
                menuLayout.goBack();
                return true;
            } else {
                return false;
            }
        }
        StackEntry lastEntry = backStack.pop();
        // Entries whose fragment is not a BaseFragment are popped with no transaction and no
        // visibility post.
        if (lastEntry.fragment instanceof BaseFragment) {
            ((BaseFragment) lastEntry.fragment).onRemoved();
            Fragment fragment = (Fragment) lastEntry.fragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            if (backStack.empty()) {
                listener.menuVisible.postValue(false);
            }
        }
        return true;
    }

    public void pushFragment(int kind, Fragment fragment) {
        listener.menuVisible.postValue(true);

        long currentTime = System.currentTimeMillis();
        // After pushing kind 3 at 5000 ms, another kind 3 push at 5800 ms is dropped, while one at
        // 6100 ms is accepted. The timestamp moves only on an accepted push. Visibility has
        // already been posted as true even when the push is dropped.
        if (currentMenuId == kind && currentTime - lastPushTime <= 1000) {
            return;
        }
        backStack.push(new StackEntry(kind, fragment));
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            FragmentTransaction t = fragmentManager.beginTransaction();
            t.add(containerId, fragment);
            t.commitAllowingStateLoss();
        }
        lastPushTime = currentTime;
        currentMenuId = kind;
    }

    /**
     * Returns the live stack itself, so changes made by callers change this manager's state.
     */
    public Stack<StackEntry> getStack() {
        return backStack;
    }

    public static final class StackEntry {
        public Object fragment;

        public StackEntry(int kind, Object fragment) {
            this.fragment = fragment;
        }
    }
}
