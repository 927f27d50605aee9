/*
 * Holds three LiveData channels that the edit screen observes: the primary menu, the secondary
 * menu and the full-screen flag. Only the full-screen flag has a setter here; menus are posted
 * through the returned MutableLiveData.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

/**
 * View model holding the edit menus and the full-screen state.
 */
public class EditMenuViewModel extends androidx.lifecycle.ViewModel {
    private androidx.lifecycle.MutableLiveData<EditMenuBean> primaryMenu = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<EditMenuBean> secondaryMenu = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<Boolean> fullScreenState = new androidx.lifecycle.MutableLiveData<>();

    /**
     * postValue can be called from any thread, and observers receive the value later on the main
     * thread. Several quick posts may collapse into the last one.
     */
    public void setFullScreenState(boolean isFullScreen) {
        this.fullScreenState.postValue(isFullScreen);
    }

    public androidx.lifecycle.MutableLiveData<EditMenuBean> getPrimaryMenu() {
        return this.primaryMenu;
    }

    public androidx.lifecycle.MutableLiveData<EditMenuBean> getSecondaryMenu() {
        return this.secondaryMenu;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getFullScreenState() {
        return this.fullScreenState;
    }
}
