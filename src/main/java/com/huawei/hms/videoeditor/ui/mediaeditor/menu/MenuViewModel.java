package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.u_2;

/**
 * 菜单控制ViewModel
 *
 */
public class MenuViewModel extends AndroidViewModel {
    private final u_2<Long> position;

    private final u_2<Long> duration;

    private final u_2<Boolean> playing;

    private final u_2<Boolean> loading;

    private final u_2<Boolean> menuVisible;

    /**
     * Each holder is built with its no-argument constructor; the getters hand out these same
     * instances for observing.
     */
    public MenuViewModel(Application application) {
        super(application);
        position = new u_2<>();
        duration = new u_2<>();
        playing = new u_2<>();
        loading = new u_2<>();
        menuVisible = new u_2<>();
    }

    public u_2<Long> getDuration() {
        return duration;
    }

    public void setPosition(Long value) {
        position.i(value);
    }

    public u_2<Boolean> getPlaying() {
        return playing;
    }

    public u_2<Boolean> getMenuVisible() {
        return menuVisible;
    }

    public u_2<Long> getPosition() {
        return position;
    }

    public void setDuration(Long value) {
        duration.i(value);
    }

    public u_2<Boolean> getLoading() {
        return loading;
    }

    public void setPlaying(Boolean newState) {
        // Leaves playing untouched when d() already gives newState, so k is not called for a
        // repeat.
        if (playing.d() == newState) {
            return;
        }
        playing.k(newState);
    }

    /**
     * The primitive is boxed before being passed on.
     */
    public void setLoading(boolean value) {
        loading.i(value);
    }
}
