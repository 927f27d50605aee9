/*
 * Only hands the Application to AndroidViewModel, so subclasses reach it through getApplication
 * and the AndroidViewModelFactory can build them.
 */
package com.huawei.hms.videoeditor.ui.common;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the editor's view models that reach the application.
 */
public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(Application application) {
        super(application);
    }
}
