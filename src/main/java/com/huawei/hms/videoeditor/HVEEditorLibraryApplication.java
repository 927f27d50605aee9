package com.huawei.hms.videoeditor;

import android.content.Context;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * The editor library's view of the host application: its context, taken from the running process,
 * so the host app needs to hand nothing in.
 */
public final class HVEEditorLibraryApplication {
    private HVEEditorLibraryApplication() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            SmartLog.e("HVEEditorLibraryApplication", "no application: " + e.getMessage());
            return null;
        }
    }
}
