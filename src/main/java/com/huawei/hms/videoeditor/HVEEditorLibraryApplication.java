package com.huawei.hms.videoeditor;

import android.content.Context;

/**
 * The application context the editor library works in; the app sets it when it starts.
 */
public final class HVEEditorLibraryApplication {
    private static Context context;

    private HVEEditorLibraryApplication() {
    }

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
