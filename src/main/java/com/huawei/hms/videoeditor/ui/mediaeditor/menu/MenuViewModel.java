/*
 * Holds the play position, duration, playing, loading and menu-visibility states as LiveData
 * shared by observers, each starting with no value. The position, duration and loading setters use
 * postValue, so they work from any thread but reach observers later. setPlaying uses setValue, so
 * it must be called on the main thread.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * 菜单控制ViewModel
 *
 */
public class MenuViewModel extends AndroidViewModel {
    private final MutableLiveData<Long> position;

    private final MutableLiveData<Long> duration;

    private final MutableLiveData<Boolean> playing;

    private final MutableLiveData<Boolean> loading;

    private final MutableLiveData<Boolean> menuVisible;

    public MenuViewModel(Application application) {
        super(application);
        position = new MutableLiveData<>();
        duration = new MutableLiveData<>();
        playing = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        menuVisible = new MutableLiveData<>();
    }

    public MutableLiveData<Long> getDuration() {
        return duration;
    }

    public void setPosition(Long value) {
        position.postValue(value);
    }

    public MutableLiveData<Boolean> getPlaying() {
        return playing;
    }

    public MutableLiveData<Boolean> getMenuVisible() {
        return menuVisible;
    }

    public MutableLiveData<Long> getPosition() {
        return position;
    }

    public void setDuration(Long value) {
        duration.postValue(value);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * The == compares Boolean references. Autoboxed true and false are the cached Boolean
     * constants, so equal values match. Because the initial value is null, the first call with
     * true or false always sets the value.
     */
    public void setPlaying(Boolean newState) {
        // Leaves playing untouched when getValue() already gives newState, so setValue is not
        // called for a repeat.
        if (playing.getValue() == newState) {
            return;
        }
        playing.setValue(newState);
    }

    public void setLoading(boolean value) {
        loading.postValue(value);
    }
}
